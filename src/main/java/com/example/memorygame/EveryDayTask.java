/*
 * Shows the player's two daily tasks, picked from three task kinds, and records completion and
 * star rewards in everyday_mas. Slot 0 of that array is a space-separated header: its first field
 * sets the task targets, and its second and third fields hold today's two task indices, with -1
 * meaning not yet picked. Slots 1 to count_task hold a text per task, and the next count_task
 * slots hold a flag per task. onCreate loads the state, builds the texts in CreateTasks, then
 * picks and lists the tasks in setInitTasks; each change is saved to shared preferences under
 * memory_game.
 */
package com.example.memorygame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class EveryDayTask extends AppCompatActivity {
    private AssetManager mAssetManager;

    TextView s_point,star_point;
    private static int summa_point = 0;
    private static int summa_star = 0;
    private static String time_bonus = "";
    private Save ModuleSave;
    String[] separated;
    ArrayList<String> SaveList = new ArrayList<String>();
    int[] mas_ach = new int[20];
    int[] game_mas = new int[30];
    int[] bonus_mas = new int[5];
    int[] setting_mas = new int[5];
    String[] everyday_mas=new String[10];
    ArrayList<Tasks> task=new ArrayList<>();
    ListView TaskList;
    TaskAdapter adapter;
    /**
     * Initial texts only: CreateTasks rewrites each entry with targets from the header, and an
     * entry's index is the task index stored in the header.
     */
    private String[] GamesName={"Наберите 10 очков за 1 игру",
            "Заработайте 3 звезды в одном испытании",
            "Заработайте 6 очков в режиме \"Скорость\""};
    private String[] GamesName_en={"Score 10 points in 1 game",
            "Earn 3 stars in one challenge",
            "Score 6 points in the \"Speed\" mode"};
    Integer count_task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        mAssetManager = getAssets();
        s_point=  findViewById(R.id.sum_point2);
        star_point = findViewById(R.id.star_point);
        LoadInfoTasks();
        // Half of the slots after the header; an array of 7 entries gives 3, one text slot and one
        // flag slot per task.
        count_task=(everyday_mas.length-1)/2;
        s_point.setText(String.valueOf(summa_point));
        star_point.setText(String.valueOf(summa_star));

        // CreateTasks must run before setInitTasks, which copies these texts into the task list.
        CreateTasks();
        setInitTasks();
        TaskList = findViewById(R.id.TaskList);
        adapter = new TaskAdapter(this, R.layout.list_task,   task, mAssetManager, setting_mas[0], setting_mas[1]);
        TaskList.setAdapter(adapter);
    }
    /**
     * count_days is 0 or 1 and selects the first or second of today's picks in the header. With
     * count_task 3 and header "10 2 0", count_days 0 picks task 2 and writes the adapter's values
     * to slots 3 and 6. The reward is nextInt(2)+1, so 1 or 2 stars.
     */
    public void showResult_star(int count_days) {
        separated = everyday_mas[0].split(" ");
        everyday_mas[Integer.parseInt( separated[count_days+1])+1]=adapter.getBox_day();
        everyday_mas[Integer.parseInt( separated[count_days+1])+count_task+1]=String.valueOf(adapter.g_Flag());
        Random r = new Random();
        int MAX=2;
        int result=r .nextInt(MAX)+1;
        summa_star += result;
        star_point.setText(String.valueOf(summa_star));
        ModuleSave = new Save(summa_point, summa_star, time_bonus, mas_ach, game_mas, bonus_mas, setting_mas,everyday_mas);
        saveArrayList("memory_game", ModuleSave.SaveInfo(SaveList));
        // The list is rebuilt from the saved state and bound to a fresh adapter.
        adapter.clear();
        adapter.notifyDataSetChanged();
        setInitTasks();
        adapter = new TaskAdapter(this, R.layout.list_task,   task, mAssetManager, setting_mas[0], setting_mas[1]);
        TaskList.setAdapter(adapter);
    }
    private void setInitTasks() {
        // A -1 field parses like any number and is then replaced by a random pick from 0 to
        // count_task-1.
        separated = everyday_mas[0].split(" ");
        int day_s1=Integer.parseInt(separated[1]);
        int day_s2=Integer.parseInt(separated[2]);
        if (separated[1].equals("-1")){
            day_s1= new Random().nextInt(count_task);
            separated[1]=String.valueOf(day_s1);
        }
        if (separated[2].equals("-1")){
            day_s2= new Random().nextInt(count_task);
            separated[2]=String.valueOf(day_s2);
            // Redraws until the second pick differs from the first, so count_task must be at least
            // 2 for this loop to end.
            while (day_s2==day_s1)
            {
                day_s2= new Random().nextInt(count_task);
                separated[2]=String.valueOf(day_s2);
            }
        }
        // Each row gets its text in the chosen language, its text slot and its flag parsed as an
        // int, so flag slots must hold integer strings.
        if (setting_mas[1]==0) {
            task.add(new Tasks(GamesName[day_s1], String.valueOf(everyday_mas[day_s1 + 1]), Integer.parseInt(everyday_mas[count_task + day_s1 + 1])));
            task.add(new Tasks(GamesName[day_s2], String.valueOf(everyday_mas[day_s2 + 1]), Integer.parseInt(everyday_mas[count_task + day_s2 + 1])));
        }
        else{
            task.add(new Tasks(GamesName_en[day_s1], String.valueOf(everyday_mas[day_s1 + 1]), Integer.parseInt(everyday_mas[count_task + day_s1 + 1])));
            task.add(new Tasks(GamesName_en[day_s2], String.valueOf(everyday_mas[day_s2 + 1]), Integer.parseInt(everyday_mas[count_task + day_s2 + 1])));
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        formatter.setLenient(false);
        Date curDate = new Date();
        // Every task not picked today gets flag 2 and today's date in dd.MM.yyyy in its text slot.
        for (int i=0;i<GamesName.length;i++){
            if (i !=day_s1 && i !=day_s2){
                everyday_mas[count_task+i+1]="2";
                everyday_mas[i+1]=formatter.format(curDate);
            }
        }
        // Writing the picks back into the header keeps them: the next call reads them instead of
        // drawing new ones.
        everyday_mas[0]= String.join(" ",separated);
        ModuleSave = new Save(summa_point, summa_star, time_bonus, mas_ach, game_mas, bonus_mas, setting_mas,everyday_mas);
        saveArrayList("memory_game", ModuleSave.SaveInfo(SaveList));
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(EveryDayTask.this, MainActivity.class);
        SendData(intent);
        setResult(RESULT_OK, intent);
        finish();
    }
    private void saveArrayList(String name, ArrayList<String> list) {
        SharedPreferences prefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor   editor = prefs.edit();
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append("<s>");
        }
        if (list.size() > 0) {
            sb.delete(sb.length() - 3, sb.length());
        }
        editor.putString(name, sb.toString()).apply();
    }
    public void  SendData(Intent intent){

        intent.putExtra("current_point", String.valueOf(summa_point));
        intent.putExtra("current_star", String.valueOf(summa_star));
        intent.putExtra("time_bonus", String.valueOf(time_bonus));
        intent.putExtra("mas_ach",mas_ach);
        intent.putExtra("game_mas",game_mas);
        intent.putExtra("bonus_mas",bonus_mas);
        intent.putExtra("setting_mas",setting_mas);
        intent.putExtra("everyday_mas",everyday_mas);
    }
    /**
     * Reads the keys SendData writes; current_point and current_star must be decimal strings.
     */
    private void LoadInfoTasks(){
        summa_point = Integer.parseInt(getIntent().getExtras().getString("current_point"));
        summa_star=Integer.parseInt(getIntent().getExtras().getString("current_star"));
        time_bonus=String.valueOf(getIntent().getExtras().getString("time_bonus"));
        mas_ach=getIntent().getExtras().getIntArray("mas_ach");
        game_mas=getIntent().getExtras().getIntArray("game_mas");
        bonus_mas=getIntent().getExtras().getIntArray("bonus_mas");
        setting_mas=getIntent().getExtras().getIntArray("setting_mas");
        everyday_mas=getIntent().getExtras().getStringArray("everyday_mas");
    }
    /**
     * With header field N the targets are N points, N/3 stars and N/2 Speed points using integer
     * division; N of 10 gives 10, 3 and 5.
     */
    private void CreateTasks(){
        separated = everyday_mas[0].split(" ");
        GamesName[0]="Наберите "+ separated[0] +" очков "+"за 1 игру";
        GamesName[1]="Заработайте "+ Integer.parseInt(separated[0])/3 +" звезд(ы) в одном испытании";
        GamesName[2]="Заработайте "+Integer.parseInt(separated[0])/2+" очка(ов) в режиме \"Скорость\"";

        GamesName_en[0]="Score "+ separated[0] +" points in 1 game";
        GamesName_en[1]="Earn "+Integer.parseInt(separated[0])/3 +" stars in one challenge";
        GamesName_en[2]="Score "+Integer.parseInt(separated[0])/2+" points in the \"Speed\" mode";
    }
}
