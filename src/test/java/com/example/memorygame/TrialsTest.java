/*
 * Robolectric tests for the trials screen. Each test seeds saved progress with a chosen point
 * balance, opens the trials list from the main menu and uses its three rows: random trial,
 * generator and level. The tests check what each row deducts or refunds, which trial flag the
 * started TestGame1 receives, how its game screens take turns, the stars a finished trial awards
 * and when the time-out dialog appears.
 */
package com.example.memorygame;

import static com.example.memorygame.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class TrialsTest {
    /**
     * Seeds saved progress, opens row 3 of MiniGamesList (the fourth row) and returns the
     * TestingList screen that row starts.
     */
    private static TestingList openTrials(int points) {
        // Only the point balance differs between tests. Counters and arrays are zero-filled and
        // dates set to TODAY, so no test depends on earlier progress.
        save(points, 0, TODAY, new int[20], new int[30], new int[5], new int[5],
                new String[]{"6 1 2", TODAY, TODAY, TODAY, "0", "0", "0"});
        MainActivity main = startMain();
        clickRow(main, R.id.MiniGamesList, 3);
        return open(main, TestingList.class);
    }

    /** Opens the generator (40 points) and ticks the given games of Operations, Pass, Find. */
    private static void generator(TestingList trials, int... games) {
        // The first ok confirms the paid dialog and the second submits the ticked games. Ticks
        // stay in place between calls, so calling with no games resubmits the previous pair.
        clickRow(trials, R.id.CountList, 1);
        ok();
        for (int game : games) shadowOf(dialog()).clickOnItem(game);
        ok();
    }

    @Test
    public void theRandomTrialCostsTwentyPointsAndStartsOneOfTheThreeTrials() {
        // 25 points pays the 20-point random trial and leaves 5, which is too few for a second
        // try.
        TestingList trials = openTrials(25);
        clickRow(trials, R.id.CountList, 0);
        ok();
        assertEquals("5", text(trials, R.id.sum_point2));
        ok();   // the trial's description
        Intent started = shadowOf(trials).getNextStartedActivity();
        assertEquals(TestGame1.class.getName(), started.getComponent().getClassName());
        // The trial is picked at random, so only its range is checked.
        assertTrue(started.getStringExtra("trial_flag").matches("[123]"));
        // The deduction is saved as well as shown.
        assertEquals("5", saved()[0]);

        clickRow(trials, R.id.CountList, 0);
        ok();
        assertEquals("Не выполнены условия", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(trials, R.id.sum_point2));
    }

    @Test
    public void theGeneratorRefundsUnlessTwoGamesAreTickedAndTheTrialGivesHalfItsPointsAsStars() {
        // 45 points, with one game ticked: the generator refunds, so the balance stays 45.
        TestingList trials = openTrials(45);
        generator(trials, 0);
        assertEquals("Выбрано не две игры", ShadowToast.getTextOfLatestToast());
        assertEquals("45", text(trials, R.id.sum_point2));

        // With Operations and Pass ticked, 40 is paid (45 to 5) and the trial flag is "1".
        generator(trials, 1);   // Operations is still ticked: Operations and Pass
        assertEquals("5", text(trials, R.id.sum_point2));
        TestGame1 game = open(trials, TestGame1.class);
        assertEquals("1", game.trial_flag);
        // Each round is one Operations screen (plus buttons) and then one Pass screen (digit
        // buttons). Two rounds of right answers give 4 points.
        for (int i = 0; i < 2; i++) {
            assertTrue(visible(game, R.id.plus) && !visible(game, R.id.one));
            click(game, operation(text(game, R.id.task_pole)));
            assertTrue(visible(game, R.id.one) && !visible(game, R.id.plus));
            click(game, missing(text(game, R.id.task_pole)));
        }
        assertEquals("4", text(game, R.id.points_pole));
        // A wrong answer ends the trial: 4 points become 2 stars.
        click(game, wrongOperation(text(game, R.id.task_pole)));
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith(" Заработано 2 Звезд"));
        ok();
        back(trials, game);
        // Stars are counted apart from points, so the balance stays 5.
        assertEquals("2", text(trials, R.id.star_point));
        assertEquals("5", text(trials, R.id.sum_point2));
        assertEquals("1", trials.everyday_mas[5]);   // the day's target 6 asks for 2 stars
        // Entry 1 of the saved progress keeps the stars.
        assertEquals("2", saved()[1]);
    }

    @Test
    public void findTheNumberTakesTurnsWithPassInTheSecondTrial() {
        // 40 points exactly pays for the generator. Pass and Find give flag "2".
        TestingList trials = openTrials(40);
        generator(trials, 1, 2);
        TestGame1 game = open(trials, TestGame1.class);
        assertEquals("2", game.trial_flag);
        // The private facade is read by reflection so the test can ask model1 for the right answer
        // to the shown task.
        TestGame1.Facade facade = ReflectionHelpers.getField(game, "facade");
        pickNumber(game, facade.model1.Right(text(game, R.id.task_pole)));
        assertEquals("1", text(game, R.id.points_pole));
        assertEquals("789", text(game, R.id.seven) + text(game, R.id.eight) + text(game, R.id.nine));
        // A right pick moves to the Pass screen, and the next Pass answer returns to Find.
        assertTrue(!visible(game, R.id.seven) && visible(game, R.id.six));
        click(game, missing(text(game, R.id.task_pole)));
        assertEquals("2", text(game, R.id.points_pole));
        assertTrue(visible(game, R.id.nine));
        // A wrong Find pick ends the trial.
        pickOtherThan(game, facade.model1.Right(text(game, R.id.task_pole)));
        assertTrue(dialog().isShowing());
    }

    @Test
    public void findTheNumberTakesTurnsWithOperationsInTheThirdTrial() {
        TestingList trials = openTrials(40);
        generator(trials, 0, 2);
        TestGame1 game = open(trials, TestGame1.class);
        assertEquals("3", game.trial_flag);
        // The third trial opens on Find, not on Operations.
        assertTrue(!visible(game, R.id.plus) && visible(game, R.id.nine));
        TestGame1.Facade facade = ReflectionHelpers.getField(game, "facade");
        pickNumber(game, facade.model1.Right(text(game, R.id.task_pole)));
        assertTrue(visible(game, R.id.plus) && !visible(game, R.id.nine));
        click(game, operation(text(game, R.id.task_pole)));
        assertEquals("2", text(game, R.id.points_pole));
        assertTrue(!visible(game, R.id.plus) && visible(game, R.id.nine));
        pickOtherThan(game, facade.model1.Right(text(game, R.id.task_pole)));
        assertTrue(dialog().isShowing());
    }

    @Test
    public void aTrialEndsWhenTimeRunsOutWithNoTickUnderASecondButNotOnceItsScreenIsDestroyed() {
        // 80 points pays for two generator runs.
        TestingList trials = openTrials(80);
        generator(trials, 0, 1);
        TestGame1 game = open(trials, TestGame1.class);
        // Eleven seconds elapse at once, with no tick between, and the trial still ends with 0
        // stars.
        passTimeAtOnce(11);
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith(" Заработано 0 Звезд"));
        ok();
        back(trials, game);

        generator(trials);
        // The second trial's screen is built from the started intent and destroyed at once. Its
        // time then runs out without an end dialog.
        Robolectric.buildActivity(TestGame1.class, shadowOf(trials).getNextStartedActivity()).setup().destroy();
        passTime(11);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void theLevelRowSetsTheTrialLevel() {
        TestingList trials = openTrials(20);
        clickRow(trials, R.id.CountList, 2);
        OperationGameLevel level = open(trials, OperationGameLevel.class);
        // Row 1 of the level list gives level 2, as the row's State and the level_trial extra
        // show.
        clickRow(level, R.id.CountList, 1);
        back(trials, level);
        ListView list = trials.findViewById(R.id.CountList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(2, ((State) list.getAdapter().getItem(2)).getPnt());
        clickRow(trials, R.id.CountList, 0);
        ok();
        // The second ok dismisses the trial's description, as in the first test.
        ok();
        assertEquals("2", shadowOf(trials).getNextStartedActivity().getStringExtra("level_trial"));
    }
}
