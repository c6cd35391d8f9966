/*
 * Robolectric tests of the two games behind the main menu's third row: Pass, where one number is
 * left out of those shown, and Find the number, which uses ChooseModel. Each test walks the
 * screens through Flow's helpers and plays a workout or practice round. It then checks the points,
 * the menu figures, the saved string and rows of the ACHIEVMENT table. A helper also deals
 * ChooseModel directly until a wanted number comes up, to check the words it is written in.
 */
package com.example.memorygame;

import static com.example.memorygame.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConcentrationTest {

    private static CountList openConcentration(MainActivity main) {
        clickRow(main, R.id.MiniGamesList, 2);
        return open(main, CountList.class);
    }

    private static NumberMenu openPass(MainActivity main) {
        CountList concentration = openConcentration(main);
        clickRow(concentration, R.id.CountList, 0);
        return open(concentration, NumberMenu.class);
    }

    /**
     * Joins the training id, attempt number and result of each ACHIEVMENT row for one game id, so
     * a single first attempt scoring 2 reads "1 1 2".
     */
    private static String attempts(int game) {
        Cursor rows = new DbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT ID_TRAINING, NUM_ATTEMPT, RESULT FROM ACHIEVMENT WHERE ID_GAME=?", new String[]{String.valueOf(game)});
        StringBuilder all = new StringBuilder();
        while (rows.moveToNext()) all.append(rows.getInt(0)).append(' ').append(rows.getInt(1)).append(' ').append(rows.getInt(2));
        return all.toString();
    }

    @Test
    public void passWorkoutEndsByTheTimerAndItsResultReachesTheMenu() {
        MainActivity main = startMain();
        CountList concentration = openConcentration(main);
        ListView rows = concentration.findViewById(R.id.CountList);
        assertEquals("Пропуск", ((State) rows.getAdapter().getItem(0)).getName());
        assertEquals("Найди число", ((State) rows.getAdapter().getItem(1)).getName());
        clickRow(concentration, R.id.CountList, 0);
        NumberMenu menu = open(concentration, NumberMenu.class);
        clickRow(menu, R.id.CountList, 0);
        ok();
        TotalGame game = open(menu, TotalGame.class);
        assertFalse(visible(game, R.id.six));
        // Four numbers are shown; missing compares their sum with 1+..+5=15, so for "3 1 5 2" the
        // sum is 11, 4 is missing and DIGITS[3] is tapped.
        assertEquals(4, text(game, R.id.task_pole).trim().split(" ").length);
        click(game, missing(text(game, R.id.task_pole)));
        click(game, missing(text(game, R.id.task_pole)));
        // Any button other than the missing number's button is a wrong answer, which leaves two
        // right picks.
        int wrong = missing(text(game, R.id.task_pole)) == R.id.one ? R.id.two : R.id.one;
        click(game, wrong);
        assertEquals("2", text(game, R.id.points_pole));
        assertFalse(dialog() != null && dialog().isShowing());
        // Eleven seconds in quarter-second steps, each tick a few ms late, must still bring the
        // timer to 0 and open the end dialog.
        passTime(11);
        assertEquals("0", text(game, R.id.Timer_count));
        assertTrue(dialog().isShowing());
        ok();
        back(menu, game);

        // The result must reach the menu's points, its first row's percentage, its achievement
        // array and a single ACHIEVMENT row: training 1, attempt 1, result 2.
        assertEquals("2", text(menu, R.id.sum_point2));
        assertEquals("1%", rowFigure(menu, 0));
        assertEquals(2, menu.achievment_mas[4]);
        assertEquals("1 1 2", attempts(2));
        back(concentration, menu);
        back(main, concentration);
        assertEquals("2", text(main, R.id.sum_point2));
        assertEquals("2 1", saved()[0] + " " + saved()[18]);   // points, Pass workout progress
    }

    @Test
    public void passWorkoutEndsWhenTimeRunsOutWithNoTickUnderASecondButNotOnceItsScreenIsDestroyed() {
        NumberMenu menu = openPass(startMain());
        clickRow(menu, R.id.CountList, 0);
        ok();
        TotalGame game = open(menu, TotalGame.class);
        // A single 11-second jump brings no tick with under a second left, yet the game must still
        // end.
        passTimeAtOnce(11);
        assertTrue(dialog().isShowing());
        ok();
        back(menu, game);

        clickRow(menu, R.id.CountList, 0);
        ok();
        // A second game is started and destroyed at once; its timer must not open a dialog later,
        // so the latest dialog stays closed.
        Robolectric.buildActivity(TotalGame.class, shadowOf(menu).getNextStartedActivity()).setup().destroy();
        passTime(11);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void passPracticeShowsTheMissingNumberInALargeToast() {
        NumberMenu menu = openPass(startMain());
        clickRow(menu, R.id.CountList, 2);
        TotalGame game = open(menu, TotalGame.class);
        for (int i = 0; i < 4; i++) {
            String task = text(game, R.id.task_pole);
            // With four numbers taken from 1..5, the missing one is 15 minus their sum; in
            // practice any tap shows it as a toast and the game goes on.
            int answer = 15 - java.util.Arrays.stream(task.trim().split(" ")).mapToInt(Integer::parseInt).sum();
            click(game, R.id.one);
            assertEquals(String.valueOf(answer), ShadowToast.getTextOfLatestToast());
            assertLargeToast(game);
        }
        assertFalse(game.isFinishing());
    }

    @Test
    public void findTheNumberWorkoutScoresRightPicksAndCostsLivesForWrongOnes() {
        MainActivity main = startMain();
        CountList concentration = openConcentration(main);
        clickRow(concentration, R.id.CountList, 1);
        ChooseMenu menu = open(concentration, ChooseMenu.class);
        clickRow(menu, R.id.CountList, 0);
        assertEquals("Вам будет показано текстовое представление числа. \nНайдите это число.",
                shadowOf(dialog()).getMessage().toString());
        ok();
        TotalGame game = open(menu, TotalGame.class);
        // The game's private helper field yields its model, so the test can ask for the right
        // number instead of parsing the words.
        Interaction model = ReflectionHelpers.getField(game, "helper");
        for (int round = 0; round < 3; round++) {
            for (int id : DIGITS) {
                int number = Integer.parseInt(text(game, id));
                // Level 1 deals only 1..99.
                assertTrue(number >= 1 && number <= 99);
            }
            pickNumber(game, model.Right(text(game, R.id.task_pole)));
        }
        // Three right picks score one point each.
        assertEquals("3", text(game, R.id.points_pole));
        // Three wrong picks use up the three lives, which ends the game and leaves a dialog for
        // ok().
        for (int lives = 3; lives > 0; lives--) {
            pickOtherThan(game, model.Right(text(game, R.id.task_pole)));
        }
        assertEquals("0", model.getLives());
        ok();
        back(menu, game);
        assertEquals("3", text(menu, R.id.sum_point2));
        assertEquals(3, menu.achievment_mas[6]);
        // Game id 5 gets a single row: training 1, first attempt, 3 points.
        assertEquals("1 1 3", attempts(5));
    }

    @Test
    public void findTheNumberPracticeMarksTheRightButtonRedAfterAWrongPick() {
        CountList concentration = openConcentration(startMain());
        clickRow(concentration, R.id.CountList, 1);
        ChooseMenu menu = open(concentration, ChooseMenu.class);
        clickRow(menu, R.id.CountList, 2);
        TotalGame game = open(menu, TotalGame.class);
        Interaction model = ReflectionHelpers.getField(game, "helper");
        String task = text(game, R.id.task_pole);
        int target = model.Right(task);
        pickOtherThan(game, target);
        // In practice a wrong pick keeps the same task on screen.
        assertEquals(task, text(game, R.id.task_pole));
        for (int id : DIGITS) {
            Button button = game.findViewById(id);
            // Only the target's button must be painted opaque red 0xFFFF0000, and every other
            // button must not be.
            boolean red = button.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) button.getBackground()).getColor() == 0xFFFF0000;
            assertEquals(Integer.parseInt(button.getText().toString()) == target, red);
        }
        assertFalse(game.isFinishing());
    }

    @Test
    public void theNumberToFindIsWrittenInRussianOrEnglishWords() {
        // Language 0 is Russian and 1 is English; level 1 deals 1..99 and level 2 deals 100..999,
        // so each number is checked at a level that can deal it.
        assertEquals("двадцать один", wordsFor(21, 1, 0));
        assertEquals("twenty-one", wordsFor(21, 1, 1));
        assertEquals("тринадцать", wordsFor(13, 1, 0));
        assertEquals("forty", wordsFor(40, 1, 1));
        assertEquals("сто пятнадцать", wordsFor(115, 2, 0));
        assertEquals("seven hundred", wordsFor(700, 2, 1));
        assertEquals("девятьсот девяносто девять", wordsFor(999, 2, 0));
        assertEquals("three hundred sixty-two", wordsFor(362, 2, 1));
    }

    /** Deals the buttons until the number to find is the given one, and returns its words. */
    private static String wordsFor(int number, int level, int language) {
        // Only level and language affect the words here.
        ChooseModel model = new ChooseModel(level, 0, 0, RuntimeEnvironment.getApplication().getAssets(), 0, language);
        // Any one number is the target about once in 99 deals at level 1 and once in 900 at level
        // 2, so 100000 tries leave little chance of a miss.
        for (int i = 0; i < 100000; i++) {
            int[] buttons = model.generate_massiv();
            if (model.Right("") == number) {
                assertEquals(9, java.util.Arrays.stream(buttons).distinct().count());
                assertEquals("1", model.getAnswer(number, model.getText()));
                // Since the buttons are distinct, the other pick always differs from number and
                // must read "0".
                assertEquals("0", model.getAnswer(number == buttons[0] ? buttons[1] : buttons[0], ""));
                return model.getText();
            }
        }
        throw new AssertionError(number + " was never dealt");
    }
}
