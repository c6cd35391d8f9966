/*
 * Robolectric tests of the daily task list that opens from the main screen's spisok button. They
 * start from a saved game whose last argument holds the day's target and task numbers, three claim
 * dates and three flags. One test plays workouts to finish a task and claims it once for stars.
 * The other checks that the adapter hides the claim button for a claimed task, even in a reused
 * row.
 */
package com.example.memorygame;

import static com.example.memorygame.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {
    /**
     * Builds a new row on each call, with no view to reuse, so each read shows the current task
     * state.
     */
    private static View row(EveryDayTask tasks, int position) {
        ListView list = tasks.findViewById(R.id.TaskList);
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.nameView)).getText().toString();
    }

    @Test
    public void aTaskDoneInPlayIsClaimedOnceForOneOrTwoStars() {
        // the bonus is taken today, the day's target is 7 and tasks 0 and 1 are the day's two
        save(0, 0, TODAY, new int[20], new int[30], new int[5], new int[5],
                new String[]{"7 0 1", "01.01.2022", "01.01.2022", "01.01.2022", "0", "0", "0"});
        MainActivity main = startMain();
        // One workout with seven right answers reaches the target, so task 0's flag becomes "1":
        // done but not yet claimed.
        workoutsFromMain(main, 7);
        assertEquals("1", main.everyday_mas[4]);

        click(main, R.id.spisok);
        EveryDayTask tasks = open(main, EveryDayTask.class);
        // Only the day's two tasks are listed, in their saved order.
        assertEquals(2, ((ListView) tasks.findViewById(R.id.TaskList)).getAdapter().getCount());
        assertEquals("Наберите 7 очков за 1 игру", name(row(tasks, 0)));
        assertEquals("Заработайте 2 звезд(ы) в одном испытании", name(row(tasks, 1)));

        // Claiming adds one or two stars, renames the row, hides its button and saves today's date
        // and flag 2 at the indexes checked below.
        row(tasks, 0).findViewById(R.id.addButton).performClick();
        int stars = Integer.parseInt(text(tasks, R.id.star_point));
        assertTrue(stars == 1 || stars == 2);
        assertEquals("Задание выполнено", name(row(tasks, 0)));
        assertEquals(View.INVISIBLE, row(tasks, 0).findViewById(R.id.addButton).getVisibility());
        String[] saved = saved();
        assertEquals(String.valueOf(stars), saved[1]);
        assertEquals(TODAY, saved[40]);
        assertEquals("2", saved[43]);
        // task 1 is open, not done: its button gives nothing
        row(tasks, 1).findViewById(R.id.addButton).performClick();
        assertEquals(String.valueOf(stars), text(tasks, R.id.star_point));

        // The star count shows on the main screen after the task list returns.
        back(main, tasks);
        assertEquals(String.valueOf(stars), text(main, R.id.star_point));
    }

    @Test
    public void aDoneTaskInAReusedRowHidesTheButtonAndAnUnreadableDateCountsAsNeverClaimed() {
        // task 0 was claimed today, task 1 is open
        save(0, 0, TODAY, new int[20], new int[30], new int[5], new int[5],
                new String[]{"7 0 1", TODAY, "01.01.2022", "01.01.2022", "2", "0", "0"});
        MainActivity main = startMain();
        click(main, R.id.spisok);
        EveryDayTask tasks = open(main, EveryDayTask.class);
        ListView list = tasks.findViewById(R.id.TaskList);
        // Row 1 is open, so its button is visible; that same view is then passed back in to build
        // row 0.
        View open = row(tasks, 1);
        assertEquals(View.VISIBLE, open.findViewById(R.id.addButton).getVisibility());
        // Row 0 was claimed today, so even a recycled view whose button was visible must come back
        // with it hidden.
        View done = list.getAdapter().getView(0, open, list);
        assertEquals("Задание выполнено", name(done));
        assertEquals(View.INVISIBLE, done.findViewById(R.id.addButton).getVisibility());

        // An open task whose claim date can't be read is treated as never claimed: it shows its
        // own name and a visible button.
        ArrayList<Tasks> unreadable = new ArrayList<>();
        unreadable.add(new Tasks("Наберите 7 очков за 1 игру", "", 0));
        View row = new TaskAdapter(tasks, R.layout.list_task, unreadable, tasks.getAssets(), 0, 0).getView(0, null, list);
        assertEquals("Наберите 7 очков за 1 игру", name(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.addButton).getVisibility());
    }
}
