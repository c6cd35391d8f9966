/*
 * Plays the Order memory mode through its screens, from the main menu through CountList and
 * OrderMenu into OrderGame, where a sequence is shown for a chosen number of seconds, then hidden
 * and answered in a text field. openOrder walks to the menu; start picks the display time from a
 * list dialog and confirms the rules; answer lets that time pass and submits. The tests check that
 * the sequence grows, that a wrong answer ends the game, the points and progress carried back to
 * the menus and the database, the letters unlock, and practice mode.
 */
package com.example.memorygame;

import static com.example.memorygame.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private static OrderMenu openOrder(MainActivity main) {
        clickRow(main, R.id.MiniGamesList, 1);
        CountList memory = open(main, CountList.class);
        assertEquals("Порядок", ((State) ((android.widget.ListView) memory.findViewById(R.id.CountList))
                .getAdapter().getItem(0)).getName());
        clickRow(memory, R.id.CountList, 0);
        return open(memory, OrderMenu.class);
    }

    /** Picks the time in the time list, then OK on the rules. */
    private static OrderGame start(OrderMenu menu, int seconds) {
        // Item seconds - 1 is clicked, so a one-second display is the first item.
        shadowOf(dialog()).clickOnItem(seconds - 1);
        // idle lets the click's follow-up run before the rules dialog is confirmed.
        idle();
        ok();
        return open(menu, OrderGame.class);
    }

    /** Waits until the sequence is hidden and types the answer. */
    private static void answer(OrderGame game, int seconds, String answer) {
        // One second more than the display time, so the sequence is surely hidden.
        passTime(seconds + 1);
        assertTrue(visible(game, R.id.answer));
        assertFalse(visible(game, R.id.number_view));
        ((EditText) game.findViewById(R.id.answer)).setText(answer);
        click(game, R.id.button_OK);
    }

    @Test
    public void numbersGrowByOneForEachRightAnswerAndAWrongOneEndsTheGame() {
        MainActivity main = startMain();
        clickRow(main, R.id.MiniGamesList, 1);
        CountList memory = open(main, CountList.class);
        clickRow(memory, R.id.CountList, 0);
        OrderMenu menu = open(memory, OrderMenu.class);
        clickRow(menu, R.id.CountList, 0);
        OrderGame game = start(menu, 2);
        String shown = text(game, R.id.number_view);
        // The first sequence has one character.
        assertEquals(1, shown.length());
        answer(game, 2, shown);
        assertEquals("1", text(game, R.id.points_number));
        // A right answer shows the next, longer sequence at once.
        assertTrue(visible(game, R.id.number_view));
        shown = text(game, R.id.number_view);
        assertTrue(shown.matches("[1-8]{2}"));
        answer(game, 2, shown);
        shown = text(game, R.id.number_view);
        assertEquals(3, shown.length());
        // "0" can never match, since the shown digits are 1 to 8.
        answer(game, 2, "0");
        assertTrue(dialog().isShowing());
        ok();
        back(menu, game);

        // Two right answers give 2 points and 1% progress.
        assertEquals("2", text(menu, R.id.sum_point2));
        assertEquals("1%", rowFigure(menu, 0));
        // achievment_mas[2] holds the best Order result, the 2 just made.
        assertEquals(2, menu.achievment_mas[2]);
        Cursor row = new DbHelper(menu).getReadableDatabase().rawQuery(
                "SELECT ID_GAME, ID_TRAINING, NUM_ATTEMPT, RESULT FROM ACHIEVMENT", null);
        row.moveToFirst();
        // Order is stored as game 3, training 1.
        assertEquals("3 1 1 2", row.getInt(0) + " " + row.getInt(1) + " " + row.getInt(2) + " " + row.getInt(3));
        back(memory, menu);
        back(main, memory);
        assertEquals("2", text(main, R.id.sum_point2));
        assertEquals("2 1", saved()[0] + " " + saved()[25]);   // points, Numbers progress
    }

    @Test
    public void theAnswerFieldShowsWhenTimeRunsOutWithNoTickUnderASecond() {
        OrderMenu menu = openOrder(startMain());
        clickRow(menu, R.id.CountList, 0);
        OrderGame game = start(menu, 2);
        // The time is passed in a single step with no ticks between, and the answer field must
        // still show.
        passTimeAtOnce(3);
        assertTrue(visible(game, R.id.answer) && visible(game, R.id.button_OK));
        assertFalse(visible(game, R.id.number_view));
    }

    @Test
    public void lettersAreLockedUntilTenPercentOfNumbersThenBoughtForTenPoints() {
        OrderMenu menu = openOrder(startMain());
        clickRow(menu, R.id.CountList, 1);
        ok();
        assertEquals("Не выполнены условия", ShadowToast.getTextOfLatestToast());

        int[] progress = new int[30];
        // 10% Numbers progress and 15 points meet the letters condition.
        progress[14] = 10;
        save(15, 0, TODAY, new int[20], progress, new int[5], new int[5],
                new String[]{"30 0 1", TODAY, TODAY, TODAY, "0", "0", "0"});
        menu = openOrder(startMain());
        clickRow(menu, R.id.CountList, 1);
        ok();
        // The 10-point price leaves 5.
        assertEquals("5", text(menu, R.id.sum_point2));
        // game_mas[16] keeps the letters unlock.
        assertEquals(1, menu.game_mas[16]);
        OrderGame game = start(menu, 1);
        assertTrue(text(game, R.id.number_view).matches("[a-z]"));
    }

    @Test
    public void practiceShowsTheSequenceInALargeToastAndGoesOnAfterAWrongAnswer() {
        OrderMenu menu = openOrder(startMain());
        clickRow(menu, R.id.CountList, 2);
        shadowOf(dialog()).clickOnItem(0);   // numbers
        idle();
        OrderGame game = start(menu, 1);
        for (int i = 0; i < 3; i++) {
            String shown = text(game, R.id.number_view);
            // The wrong answer "0" only brings up the shown sequence as a large toast; the game
            // goes on and the points stay at 0.
            answer(game, 1, "0");
            assertEquals(shown, ShadowToast.getTextOfLatestToast());
            assertLargeToast(game);
        }
        assertFalse(game.isFinishing());
        assertEquals("0", text(game, R.id.points_number));
    }
}
