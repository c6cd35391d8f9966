package com.example.memorygame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Plays the app as a player would: starts screens, taps, and hands each result back. */
final class Flow {
    static final String TODAY = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
    private static final Map<Activity, Integer> requestCodes = new HashMap<>();

    private Flow() {
    }

    /** Starts the launcher screen from a known state: the statics a former test left are reset. */
    static MainActivity startMain() {
        ReflectionHelpers.setStaticField(MainActivity.class, "summa_point", 0);
        ReflectionHelpers.setStaticField(MainActivity.class, "summa_star", 0);
        ReflectionHelpers.setStaticField(MainActivity.class, "time_bonus", "01.01.2022");
        ReflectionHelpers.setStaticField(TestingList.class, "trial_level", 1);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Stores a saved game as the app does, in Save's layout. */
    static void save(int points, int stars, String timeBonus, int[] ach, int[] game, int[] bonus,
                     int[] setting, String[] everyday) {
        ArrayList<String> list = new Save(points, stars, timeBonus, ach, game, bonus, setting, everyday)
                .SaveInfo(new ArrayList<>());
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit()
                .putString("memory_game", String.join("<s>", list)).commit();
    }

    static String[] saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0)
                .getString("memory_game", "").split("<s>");
    }

    /** The screen that parent started last, built from its intent. */
    static <T extends Activity> T open(Activity parent, Class<T> type) {
        ShadowActivity shadow = shadowOf(parent);
        ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T child = Robolectric.buildActivity(type, intent).setup().get();
        if (forResult != null && forResult.intent.filterEquals(intent)) {
            requestCodes.put(child, forResult.requestCode);
            shadow.getNextStartedActivityForResult();
        }
        return child;
    }

    /** Leaves child (by back, unless it has finished already) and hands its result to parent. */
    static void back(Activity parent, Activity child) {
        if (!child.isFinishing()) {
            child.onBackPressed();
        }
        shadowOf(parent).callOnActivityResult(requestCodes.remove(child),
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void clickRow(Activity activity, int listId, int position) {
        ((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass as on a device, where timer ticks come a few ms late. */
    static void passTime(int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(7));
        idle();
        for (int i = 0; i < seconds * 4; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(250));
            idle();
        }
    }

    /** Lets time pass in one step, as on a busy device: no timer tick comes with under a second left. */
    static void passTimeAtOnce(int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        idle();
    }

    /** The operator button that answers "a ? b = c" (level 1). */
    static int operation(String task) {
        int[] n = Arrays.stream(task.replace("?", "").replace("=", "").trim().split(" +"))
                .mapToInt(Integer::parseInt).toArray();
        if (n[0] + n[1] == n[2]) return R.id.plus;
        if (n[0] - n[1] == n[2]) return R.id.minus;
        if (n[0] * n[1] == n[2]) return R.id.multiply;
        return R.id.division;
    }

    static int wrongOperation(String task) {
        return operation(task) == R.id.plus ? R.id.minus : R.id.plus;
    }

    static final int[] DIGITS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine};

    /** The button of the number missing from "3 1 5 2 " (1..5, or 1..6 when five are shown). */
    static int missing(String task) {
        int[] shown = Arrays.stream(task.trim().split(" ")).mapToInt(Integer::parseInt).toArray();
        int all = (shown.length + 1) * (shown.length + 2) / 2;
        return DIGITS[all - Arrays.stream(shown).sum() - 1];
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the number button that shows number. */
    static void pickNumber(Activity game, int number) {
        for (int id : DIGITS) {
            if (Integer.parseInt(text(game, id)) == number) {
                click(game, id);
                return;
            }
        }
        throw new AssertionError(number + " is on no button");
    }

    /** Taps a number button that does not show number. */
    static void pickOtherThan(Activity game, int number) {
        click(game, Integer.parseInt(text(game, R.id.one)) == number ? R.id.two : R.id.one);
    }

    /** A workout game from the Operations menu: right answers, then wrong ones to its end. */
    static void workout(OperationMenu menu, int rightAnswers) {
        clickRow(menu, R.id.CountList, 0);
        ok();
        TotalGame game = open(menu, TotalGame.class);
        for (int i = 0; i < rightAnswers; i++) click(game, operation(text(game, R.id.task_pole)));
        for (int i = 0; i < 3; i++) click(game, wrongOperation(text(game, R.id.task_pole)));
        ok();
        back(menu, game);
    }

    /** Calculations, Operations, a workout game for each count of right answers, back to main. */
    static void workoutsFromMain(MainActivity main, int... rightAnswers) {
        clickRow(main, R.id.MiniGamesList, 0);
        CountList calc = open(main, CountList.class);
        clickRow(calc, R.id.CountList, 0);
        OperationMenu menu = open(calc, OperationMenu.class);
        for (int right : rightAnswers) workout(menu, right);
        back(calc, menu);
        back(main, calc);
    }

    /** The figure that a menu row shows. */
    static String rowFigure(Activity menu, int position) {
        ListView list = menu.findViewById(R.id.CountList);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.pnt)).getText().toString();
    }

    /** The latest toast holds its text in the framework's view, resized to 30 sp. */
    static void assertLargeToast(Activity activity) {
        TextView message = (TextView) ((LinearLayout) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals(30f, message.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }
}
