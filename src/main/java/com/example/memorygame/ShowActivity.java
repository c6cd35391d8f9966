/*
 * Shows the attempt history of one game for one training, using the ids from the launching Intent.
 * onCreate opens the database and runs a three-table join. Each row is written as text and
 * collected as a chart point, then the line chart is drawn and the database closed. DrawGraph
 * depends on InitQueryBD having filled entries first.
 */
package com.example.memorygame;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class ShowActivity extends Activity {

    private LineChart chart;
    SQLiteDatabase sqLiteDatabase;
    DbHelper dbHelper;
    /**
     * These ids are static, so they are shared by all instances until LoadInfoForShow sets them
     * again.
     */
    private static int id_game=0;
    private static int id_training=0;
    int[] setting_mas = new int[5];
    ArrayList<Entry> entries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.black));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        LoadInfoForShow();

        dbHelper = new DbHelper(this);
        sqLiteDatabase = dbHelper.getWritableDatabase();

        TextView textView=findViewById(R.id.textView);
        textView.setText("");
        InitQueryBD(textView);
        DrawGraph(entries);
        // Closing comes last because InitQueryBD reads through this connection.
        sqLiteDatabase.close();
    }

    /**
     * The data set gets an empty label, a filled area and a black line, with 12-point value text.
     */
    private void DrawGraph(ArrayList<Entry> entries){
        chart = findViewById(R.id.chart);
        LineDataSet dataset= new LineDataSet(entries,"");
        dataset.setDrawFilled(true);
        dataset.setColor(Color.BLACK);
        dataset.setValueTextSize(12);

        LineData data=new LineData(dataset);
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Binds the two ids as strings through the ? placeholders. Cursor indices 0 to 2 follow the
     * SELECT column order.
     */
    private void InitQueryBD(TextView textView){
        String selectQuery = "SELECT num_attempt, result, dataresult\n" +
                                        "from GAME \n" +
                                        "INNER JOIN ACHIEVMENT on GAME.id_game=ACHIEVMENT.id_game\n" +
                                        "INNER JOIN TRAINING on TRAINING.id_training=ACHIEVMENT.id_training\n" +
                             "where ACHIEVMENT.id_game=? and ACHIEVMENT.id_training=?;";

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(id_game),String.valueOf(id_training)});

        while (cursor.moveToNext()) {
            Integer num_attempt = cursor.getInt(0);
            Integer result = cursor.getInt(1);
            String dataresult = cursor.getString(2);
            // One-digit results get a wider gap so the date column lines up with two-digit ones.
            // Result 7 prints with seven spaces before it, while result 12 prints with five.
            // Three-digit results also get five spaces.
            if(result<10){
                textView.append(num_attempt +"       "+result+ "     " + dataresult +"\n");
            }else{
                textView.append(num_attempt +"     "+result+ "     " + dataresult +"\n");
            }
           // Each row adds a point with the attempt number on x and the result on y, in cursor
           // order.
           entries.add(new Entry(num_attempt,result));
        }
        cursor.close();
    }

    private void LoadInfoForShow(){
        // The ids arrive as string extras and are parsed, so a non-numeric value throws
        // NumberFormatException.
        id_game = Integer.parseInt(getIntent().getExtras().getString("id_game"));
        id_training = Integer.parseInt(getIntent().getExtras().getString("id_training"));

        setting_mas = getIntent().getExtras().getIntArray("setting_mas");
    }
}
