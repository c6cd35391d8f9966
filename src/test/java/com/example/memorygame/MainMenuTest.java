/*
 * Drives MainActivity under Robolectric and checks the main menu: the seven rows with their names
 * and icons, the point and star balance brought back from saved state, the once-a-day trophy
 * bonus, the recommendations toast and dialog, and the two-press back exit. Each test starts the
 * activity through the Flow helpers. Tests that need earlier state call save before startMain, and
 * some read the stored values back with saved. Two local helpers let rows and icons be checked
 * without a layout pass.
 */
package com.example.memorygame;

import static com.example.memorygame.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Two Drawable objects loaded from one resource are separate instances, so the match is made
     * on their constant states instead of on the objects.
     */
    private static boolean shows(ImageView image, int drawable) {
        return image.getDrawable().getConstantState()
                .equals(image.getContext().getDrawable(drawable).getConstantState());
    }

    /**
     * Builds the row straight from the adapter with no view to reuse, so every position can be
     * checked, including rows a real screen would have scrolled away.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void freshStartShowsSevenRussianRowsWithIconsAndZeroBalance() {
        MainActivity main = startMain();
        assertEquals("0", text(main, R.id.sum_point2));
        assertEquals("0", text(main, R.id.star_point));
        ListView list = main.findViewById(R.id.MiniGamesList);
        assertEquals(7, list.getAdapter().getCount());
        // With no saved state the menu uses these Russian names; the next test expects English
        // names once state is saved first.
        String[] names = {"Вычисления", "Память", "Концентрация", "Испытания", "Рекорды", "Магазин", "Настройки"};
        int[] icons = {R.drawable.znachok_1, R.drawable.znachok_2, R.drawable.znachok_3, R.drawable.znachok_4,
                R.drawable.znachok_5, R.drawable.znachok_6, R.drawable.znachok_7};
        for (int i = 0; i < 7; i++) {
            View row = row(list, i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
            // On the main menu the figure field of every row stays empty.
            assertEquals("", ((TextView) row.findViewById(R.id.pnt)).getText().toString());
            assertTrue(shows(row.findViewById(R.id.picture), icons[i]));
        }
    }

    @Test
    public void savedStateIsShownOnTheNextStart() {
        // With this state the rows come back with English names, and TODAY as the third argument
        // is the day the bonus was last taken, so the trophy starts plain.
        save(25, 3, TODAY, new int[20], new int[30], new int[5], new int[]{0, 1},
                new String[]{"7 0 1", TODAY, TODAY, TODAY, "0", "0", "0"});
        MainActivity main = startMain();
        assertEquals("25", text(main, R.id.sum_point2));
        assertEquals("3", text(main, R.id.star_point));
        ListView list = main.findViewById(R.id.MiniGamesList);
        assertEquals("Calculations", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("Settings", ((TextView) row(list, 6).findViewById(R.id.name)).getText().toString());
        // the bonus is taken today: the plain trophy
        assertTrue(shows(main.findViewById(R.id.kubok), R.drawable.kubok));
        // The last array of save comes back unchanged as everyday_mas.
        assertEquals("7 0 1", main.everyday_mas[0]);
    }

    @Test
    public void dailyBonusIsGivenOnceADayAndSaved() {
        MainActivity main = startMain();
        ImageView trophy = main.findViewById(R.id.kubok);
        // On a fresh start the gold trophy shows that the bonus can still be taken.
        assertTrue(shows(trophy, R.drawable.kubok_gold));
        click(main, R.id.kubok);
        int points = Integer.parseInt(text(main, R.id.sum_point2));
        int stars = Integer.parseInt(text(main, R.id.star_point));
        // The bonus is random, so from a zero balance any of four results passes: 1 or 2 stars
        // with no points, or 4 or 5 points with no stars.
        assertTrue((points == 0 && (stars == 1 || stars == 2)) || (stars == 0 && (points == 4 || points == 5)));
        assertTrue(shows(trophy, R.drawable.kubok));
        // saved() holds points, stars and the bonus day at indexes 0, 1 and 2.
        String[] saved = saved();
        assertEquals(String.valueOf(points), saved[0]);
        assertEquals(String.valueOf(stars), saved[1]);
        assertEquals(TODAY, saved[2]);

        // A second click on the same day leaves both balances as they are.
        click(main, R.id.kubok);
        assertEquals(String.valueOf(points), text(main, R.id.sum_point2));
        assertEquals(String.valueOf(stars), text(main, R.id.star_point));
    }

    @Test
    public void recommendationsNeedAResultInEveryMode() {
        MainActivity main = startMain();
        // With no results in the database the advice is refused with this toast.
        click(main, R.id.recommend);
        assertEquals("Недостаточно данных для совета (Пройдите большее количество игр и режимов)",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendationsNameTheModesNotTrainedForTwoDays() {
        MainActivity main = startMain();
        // Rows are written by hand in this date and time pattern so that some of them can be dated
        // in the past.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        String now = format.format(new Date());
        String old = format.format(new Date(System.currentTimeMillis() - Duration.ofDays(3).toMillis()));
        // One ACHIEVMENT row for each of these eight game and training pairs; with them the advice
        // dialog opens in place of the not-enough-data toast.
        int[][] modes = {{1, 1}, {1, 2}, {2, 1}, {2, 2}, {3, 1}, {4, 1}, {5, 1}, {5, 2}};
        SQLiteDatabase db = new DbHelper(main).getWritableDatabase();
        for (int[] mode : modes) {
            ContentValues cv = new ContentValues();
            cv.put("ID_GAME", mode[0]);
            cv.put("ID_TRAINING", mode[1]);
            cv.put("NUM_ATTEMPT", 1);
            cv.put("RESULT", 5);
            // Pass level 2 and Order letters were last played 3 days ago
            cv.put("DATARESULT", (mode[0] == 2 && mode[1] == 2) || mode[0] == 4 ? old : now);
            db.insert("ACHIEVMENT", null, cv);
        }
        click(main, R.id.recommend);
        String message = shadowOf(dialog()).getMessage().toString();
        // Only the two pairs dated three days back are named, each in a block of its own, in the
        // order the pairs were inserted, with 3 as the day count.
        assertEquals("Вы не тренировались уже 3 дня(ей)\nПРОПУСК (2 уровень) \n\n"
                + "Вы не тренировались уже 3 дня(ей)\nПОРЯДОК (буквы) \n\n", message);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = startMain();
        // The first press only warns and keeps the activity open.
        main.onBackPressed();
        assertEquals("Нажмите еще раз, чтобы выйти", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSecondBackAfterTwoSecondsOnlyWarnsAgain() throws InterruptedException {
        MainActivity main = startMain();
        main.onBackPressed();
        Thread.sleep(2100); // the app reads the wall clock here
        // After more than two seconds the second press counts as a first press again, so the
        // warning shows once more and the activity stays.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
