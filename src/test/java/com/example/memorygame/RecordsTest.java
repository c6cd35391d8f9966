/*
 * Checks the records screen after workoutsFromMain has stored two attempts, with results 3 and 1.
 * AchievmentActivity lists twelve rows, where group headers hide the show button and level rows
 * show a count. Opening a level row starts ShowActivity, whose text table and LineChart both list
 * the attempts by number and result, dated today.
 */
package com.example.memorygame;

import static com.example.memorygame.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    @Test
    public void aRecordRowOpensItsAttemptsAsATableAndAChart() {
        MainActivity main = startMain();
        workoutsFromMain(main, 3, 1);

        clickRow(main, R.id.MiniGamesList, 4);
        AchievmentActivity records = open(main, AchievmentActivity.class);
        ListView list = records.findViewById(R.id.RecordList);
        // Twelve rows, group headers included.
        assertEquals(12, list.getAdapter().getCount());
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("--Операции--", ((TextView) header.findViewById(R.id.nameView)).getText().toString());
        assertEquals(View.INVISIBLE, header.findViewById(R.id.showButton).getVisibility());
        View level1 = list.getAdapter().getView(1, null, list);
        assertEquals("Уровень 1", ((TextView) level1.findViewById(R.id.nameView)).getText().toString());
        // The level row reads 3, the higher of the two results.
        assertEquals("3", ((TextView) level1.findViewById(R.id.countView)).getText().toString());
        // The header view is passed back in for reuse, and the show button must become visible
        // again, so the adapter resets it for a level row.
        View reused = list.getAdapter().getView(1, header, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.showButton).getVisibility());

        level1.findViewById(R.id.showButton).performClick();
        ShowActivity show = open(records, ShowActivity.class);
        String[] lines = text(show, R.id.textView).split("\n");
        assertEquals(2, lines.length);
        // Each line holds the attempt number, its result and the date, split by spaces.
        assertTrue(lines[0], lines[0].matches("1 +3 +" + TODAY.replace(".", "\\.") + " .*"));
        assertTrue(lines[1], lines[1].matches("2 +1 +" + TODAY.replace(".", "\\.") + " .*"));
        List<Entry> entries = ((LineChart) show.findViewById(R.id.chart)).getData().getDataSets().get(0).getEntries();
        assertEquals(2, entries.size());
        // The chart's x is the attempt number and y is the result.
        assertEquals("1.0 3.0 2.0 1.0", entries.get(0).getX() + " " + entries.get(0).getY() + " "
                + entries.get(1).getX() + " " + entries.get(1).getY());
    }
}
