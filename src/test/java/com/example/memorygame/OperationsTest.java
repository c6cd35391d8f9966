/*
 * Walks the Operations calculation mode through the real screens, from the main menu through
 * CountList to OperationMenu and on into TotalGame or OperationGameLevel and back, checking
 * points, stars, progress percentages, records, ACHIEVMENT rows and saved state. openOperations
 * walks to the menu; startFrom saves a starting state that varies only in stars and the game
 * array; result hands a finished game straight to the menu's onActivityResult under request code
 * 10, with no play. Locked modes are checked both when refused and when bought.
 */
package com.example.memorygame;

import static com.example.memorygame.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class OperationsTest {
    private static OperationMenu openOperations(MainActivity main) {
        clickRow(main, R.id.MiniGamesList, 0);
        CountList calc = open(main, CountList.class);
        clickRow(calc, R.id.CountList, 0);
        return open(calc, OperationMenu.class);
    }

    private static void startFrom(int stars, int[] game) {
        // Only the star count and the game array vary; points start at 0 and all other arrays are
        // zero.
        save(0, stars, TODAY, new int[20], game, new int[5], new int[5],
                new String[]{"30 0 1", TODAY, TODAY, TODAY, "0", "0", "0"});
    }

    /** A finished game's result, as TotalGame hands it to the menu. */
    private static void result(Activity menu, int points, int level, int speed, int[] bonus) {
        // Numbers travel as strings, while bonus_mas and setting_mas travel as int arrays.
        Intent data = new Intent().putExtra("current_point", String.valueOf(points))
                .putExtra("level", String.valueOf(level)).putExtra("speed", String.valueOf(speed))
                .putExtra("bonus_mas", bonus).putExtra("setting_mas", new int[5]);
        shadowOf(menu).callOnActivityResult(10, Activity.RESULT_OK, data);
    }

    @Test
    public void workoutFromTheMainMenuAddsPointsProgressRecordAndIsSaved() {
        MainActivity main = startMain();
        clickRow(main, R.id.MiniGamesList, 0);
        CountList calc = open(main, CountList.class);
        ListView rows = calc.findViewById(R.id.CountList);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Операции", ((State) rows.getAdapter().getItem(0)).getName());
        clickRow(calc, R.id.CountList, 0);
        OperationMenu menu = open(calc, OperationMenu.class);
        // A fresh menu shows 0% progress on the first row and level 1 on the fourth.
        assertEquals("0%", rowFigure(menu, 0));
        assertEquals("1", rowFigure(menu, 3));

        clickRow(menu, R.id.CountList, 0);
        // Accepts the rules dialog, which starts the workout game.
        ok();
        TotalGame game = open(menu, TotalGame.class);
        for (int i = 0; i < 4; i++) {
            // operation maps the shown task to the button of its right sign; four right answers
            // give 4 points.
            click(game, operation(text(game, R.id.task_pole)));
        }
        assertEquals("4", text(game, R.id.points_pole));
        for (int i = 0; i < 3; i++) {
            // Three wrong presses use up the lives and end the game with the result dialog.
            click(game, wrongOperation(text(game, R.id.task_pole)));
        }
        assertTrue(dialog().isShowing());
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Набрано 4 Очка(ов)"));
        ok();
        // Going back hands the result to the menu, which updates points, progress and records.
        back(menu, game);

        assertEquals("4", text(menu, R.id.sum_point2));
        // Here the 4 points add 2% of workout progress.
        assertEquals("2%", rowFigure(menu, 0));
        // achievment_mas[0] is the best score of level 1, here the 4 just made.
        assertEquals(4, menu.achievment_mas[0]);
        Cursor row = new DbHelper(menu).getReadableDatabase().rawQuery(
                "SELECT ID_GAME, ID_TRAINING, NUM_ATTEMPT, RESULT, DATARESULT FROM ACHIEVMENT", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // The attempt is stored as game 1, training 1, attempt 1, result 4, dated today.
        assertEquals("1 1 1 4", row.getInt(0) + " " + row.getInt(1) + " " + row.getInt(2) + " " + row.getInt(3));
        assertTrue(row.getString(4).startsWith(TODAY));

        back(calc, menu);
        back(main, calc);
        assertEquals("4", text(main, R.id.sum_point2));
        String[] saved = saved();
        assertEquals("4", saved[0]);
        assertEquals("4", saved[3]);   // the best score of Operations level 1
        assertEquals("2", saved[11]);  // the workout progress
    }

    @Test
    public void practiceShowsEachAnswerInALargeToastAndHasNoLivesOrTimer() {
        OperationMenu menu = openOperations(startMain());
        clickRow(menu, R.id.CountList, 2);
        TotalGame game = open(menu, TotalGame.class);
        // Practice hides the timer and the lives.
        assertFalse(visible(game, R.id.Timer_count));
        assertFalse(visible(game, R.id.lives1));
        String[] signs = {"+", "-", "*", "/"};
        int[] ids = {R.id.plus, R.id.minus, R.id.multiply, R.id.division};
        for (int i = 0; i < 5; i++) {
            int right = operation(text(game, R.id.task_pole));
            // Plus is always pressed, so most answers are wrong, and the game still shows the
            // right sign each time.
            click(game, R.id.plus);
            for (int j = 0; j < 4; j++) {
                // Only the sign whose button is the right one is compared with the latest toast.
                if (ids[j] == right) assertEquals(signs[j], ShadowToast.getTextOfLatestToast());
            }
            assertLargeToast(game);
        }
        // Wrong answers in practice never end the game.
        assertFalse(game.isFinishing());
    }

    @Test
    public void speedIsLockedUntilTenPercentAndTenPointsThenUnlockedForTenPoints() {
        startFrom(0, new int[30]);
        OperationMenu menu = openOperations(startMain());
        clickRow(menu, R.id.CountList, 1);
        ok();
        // With 0% progress the speed mode is refused with a toast, and no game is started.
        assertEquals("Не выполнены условия", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());

        int[] game = new int[30];
        // 10% progress and 12 points meet the condition.
        game[0] = 10;
        save(12, 0, TODAY, new int[20], game, new int[5], new int[5],
                new String[]{"30 0 1", TODAY, TODAY, TODAY, "0", "0", "0"});
        menu = openOperations(startMain());
        clickRow(menu, R.id.CountList, 1);
        ok();   // pay 10 points
        // The price is taken at once: 12 - 10 leaves 2.
        assertEquals("2", text(menu, R.id.sum_point2));
        ok();   // the speed rules
        Intent started = shadowOf(menu).getNextStartedActivity();
        // The game is started with the speed extra set to "1".
        assertEquals("1", started.getStringExtra("speed"));
    }

    @Test
    public void speedStarsAreHalfTheImprovementUpToTwentyAndTheBonusDoublesPoints() {
        int[] game = new int[30];
        // The speed record starts at 6.
        game[1] = 6;
        startFrom(0, game);
        OperationMenu menu = openOperations(startMain());
        // 15 against the record 6 is an improvement of 9, which gives 4 stars at half rounded
        // down; the non-zero bonus_mas[1] doubles the 15 points to 30, and the row shows the new
        // record 15.
        result(menu, 15, 1, 1, new int[]{0, 2});
        assertEquals("4", text(menu, R.id.star_point));
        assertEquals("30", text(menu, R.id.sum_point2));
        assertEquals("15", rowFigure(menu, 1));
        // The record is capped at 20, so 25 improves on 15 by only 5, giving 2 more stars; the
        // doubled 50 points bring the total to 80.
        result(menu, 25, 1, 1, new int[]{0, 1});
        assertEquals("6", text(menu, R.id.star_point));
        assertEquals("80", text(menu, R.id.sum_point2));
        assertEquals("20", rowFigure(menu, 1));
        // 12 points is no new record, so no stars, and with no bonus 12 points are added as they
        // are, 80 + 12 = 92.
        result(menu, 12, 1, 1, new int[]{0, 0});
        assertEquals("6", text(menu, R.id.star_point));
        assertEquals("92", text(menu, R.id.sum_point2));
        // speed games leave the workout progress, the record and the attempts alone
        assertEquals("0%", rowFigure(menu, 0));
        assertEquals(0, menu.achievment_mas[0]);
        String[] saved = saved();
        assertEquals("92", saved[0]);
        // saved[12] holds the speed record of 20.
        assertEquals("20", saved[12]);
    }

    @Test
    public void workoutProgressStopsAtAHundredAndOnlyFiveAttemptsAreKept() {
        int[] game = new int[30];
        // 95% progress and six results of 11 to 16 points.
        game[0] = 95;
        startFrom(0, game);
        OperationMenu menu = openOperations(startMain());
        for (int points = 11; points <= 16; points++) {
            result(menu, points, 1, 0, new int[5]);
        }
        // Progress stops at 100% however many points come in.
        assertEquals("100%", rowFigure(menu, 0));
        assertEquals(16, menu.achievment_mas[0]);
        SQLiteDatabase db = new DbHelper(menu).getReadableDatabase();
        Cursor rows = db.rawQuery("SELECT NUM_ATTEMPT, RESULT FROM ACHIEVMENT WHERE ID_GAME=1 AND ID_TRAINING=1 ORDER BY NUM_ATTEMPT", null);
        StringBuilder kept = new StringBuilder();
        while (rows.moveToNext()) kept.append(rows.getInt(0)).append(':').append(rows.getInt(1)).append(' ');
        // Six attempts were stored but only five are kept, numbered 1 to 5: the first, with 11
        // points, is gone.
        assertEquals("1:12 2:13 3:14 4:15 5:16 ", kept.toString());
    }

    @Test
    public void levelTwoIsRefusedUntilFifteenPercentAndTwoStarsThenUnlocked() {
        OperationMenu menu = openOperations(startMain());
        clickRow(menu, R.id.CountList, 3);
        OperationGameLevel level = open(menu, OperationGameLevel.class);
        clickRow(level, R.id.CountList, 1);
        ok();
        assertEquals("Не выполнены условия", ShadowToast.getTextOfLatestToast());
        back(menu, level);
        // After the refusal the menu still shows level 1.
        assertEquals("1", rowFigure(menu, 3));

        int[] game = new int[30];
        // 15% level-1 progress with 3 stars meets the condition; game[4] holds the level-2
        // progress that the first row shows once level 2 is chosen.
        game[0] = 15;
        game[4] = 40;
        startFrom(3, game);
        menu = openOperations(startMain());
        clickRow(menu, R.id.CountList, 3);
        level = open(menu, OperationGameLevel.class);
        clickRow(level, R.id.CountList, 1);
        ok();
        back(menu, level);
        // The unlock costs 2 stars, so 3 drop to 1.
        assertEquals("1", text(menu, R.id.star_point));
        assertEquals("2", rowFigure(menu, 3));
        assertEquals("40%", rowFigure(menu, 0));
        // game_mas[3] keeps the unlock, so the next choice of level 2 asks for nothing.
        assertEquals(1, menu.game_mas[3]);
        // level 2 is open now: no dialog, no price
        clickRow(menu, R.id.CountList, 3);
        level = open(menu, OperationGameLevel.class);
        clickRow(level, R.id.CountList, 1);
        back(menu, level);
        assertEquals("1", text(menu, R.id.star_point));
        assertEquals("2", rowFigure(menu, 3));
    }

    @Test
    public void aRefusedUnlockHandsBackLevelOneWhenLevelTwoCameIn() {
        OperationMenu menu = openOperations(startMain());
        clickRow(menu, R.id.CountList, 3);
        // The menu's started intent is given level 2, as if level 2 were current, and
        // OperationGameLevel is built from it directly.
        Intent levelTwo = shadowOf(menu).getNextStartedActivity().putExtra("level", "2");
        OperationGameLevel level = Robolectric.buildActivity(OperationGameLevel.class, levelTwo).setup().get();
        clickRow(level, R.id.CountList, 1);
        ok();
        assertEquals("Не выполнены условия", ShadowToast.getTextOfLatestToast());
        // The refused unlock hands level 1 back to the menu.
        assertEquals("1", shadowOf(level).getResultIntent().getStringExtra("level"));
    }

    @Test
    public void practiceWithTheSpeedFlagGoesOnPastTheFourthAnswer() {
        OperationMenu menu = openOperations(startMain());
        clickRow(menu, R.id.CountList, 2);
        // The speed flag is added to the practice intent by hand.
        Intent practice = shadowOf(menu).getNextStartedActivity().putExtra("speed", "1");
        TotalGame game = Robolectric.buildActivity(TotalGame.class, practice).setup().get();
        // Eight right answers go past the fourth, and practice still does not finish.
        for (int i = 0; i < 8; i++) click(game, operation(text(game, R.id.task_pole)));
        assertFalse(game.isFinishing());
    }
}
