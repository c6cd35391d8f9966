/*
 * Shows the games of one category chosen by the caller and starts the picked game as a child
 * activity. onCreate reads the player's totals and state arrays from the starting intent, fills
 * the list in the chosen language, and sets a click handler that turns the row position into an
 * activity class by name. SendData hands the full state to each game, and onActivityResult reads
 * it back and writes it to shared preferences. Pressing back returns the state to MainActivity as
 * the result.
 */
package com.example.memorygame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class CountList extends AppCompatActivity {
    private AssetManager mAssetManager;
    ListView CountList_2;
    int flag_menu=0;
    /**
     * Static, so these totals are shared by every instance of this activity; LoadInfoForCategories
     * overwrites them from each incoming intent.
     */
    private static int summa_point = 0;
    private static int summa_star = 0;
    private static String time_bonus = "";
    /**
     * The sizes are only initial values: LoadInfoForCategories replaces each array with the one in
     * the intent, and onActivityResult replaces them again with the game's returned arrays.
     */
    int[] mas_ach = new int[20];
    int[] game_mas = new int[30];
    int[] bonus_mas = new int[5];
    int[] setting_mas = new int[5];
    String[] everyday_mas=new String[10];

    private Sound ClassSound;
    private int SoundClick;

    private static final int POINTS = 0;
    private Save ModuleSave;
    /**
     * Each category keeps parallel arrays: Russian name, English name, simple class name of the
     * activity to start, and row icon; index x means the same game in all four, so they must stay
     * the same length.
     */
    private String[] GamesName_1 = { "Операции" };
    private String[] GamesName_1_en = { "Operations" };
    private String[] ProgramName_1 = { "OperationMenu" };
    private Integer[] ImageName_1 = { R.drawable.calc_1 };

    private String[] GamesName_2 = { "Порядок" };
    private String[] GamesName_2_en = { "Order" };
    private String[] ProgramName_2 = { "OrderMenu" };
    private Integer[] ImageName_2 = { R.drawable.order_znak };

    private String[] GamesName_3 = { "Пропуск","Найди число" };
    private String[] GamesName_3_en = { "Pass","Find the number" };
    private String[] ProgramName_3 = { "NumberMenu","ChooseMenu" };
    private Integer[] ImageName_3 = { R.drawable.conc_1, R.drawable.conc_2 };
    ArrayList<State> states = new ArrayList<>();
    ArrayList<String> SaveList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, so the window is set up before the
        // layout is attached.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Must come before the list and sound setup, because flag_menu picks the category and
        // setting_mas gives the sound setting and the language used below.
        LoadInfoForCategories();
        setContentView(R.layout.count_list);

        mAssetManager = getAssets();
        ClassSound = new Sound(mAssetManager, setting_mas[0]);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
        // Runs after setContentView because it finds the score views with findViewById.
        SetGameParametrs();
        CountList_2 = findViewById(R.id.CountList);
        StateAdapter stateAdapter = new StateAdapter(this, R.layout.list_item, states);
        CountList_2.setAdapter(stateAdapter);
        AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView <?> parent, View v, int position,
                                    long id) {
                ClassSound.playSound(SoundClick);

                try {
                    String testName;
                    Class testClass;

                    // Default lookup from the third category; the flag_menu checks below replace
                    // it, so the row position indexes the chosen category's ProgramName array.
                    // Example: flag_menu 2 and position 1 start com.example.memorygame.ChooseMenu.
                    testName = ProgramName_3[position];
                    testClass = Class.forName("com.example.memorygame." + testName);
                    if(flag_menu==0){
                        testName = ProgramName_1[position];
                        testClass = Class.forName("com.example.memorygame." + testName);
                    }
                    if(flag_menu==1){
                        testName = ProgramName_2[position];
                        testClass = Class.forName("com.example.memorygame." + testName);
                    }
                    if(flag_menu==2){
                        testName = ProgramName_3[position];
                        testClass = Class.forName("com.example.memorygame." + testName);
                    }
                    // The game gets the full current state so it can update the totals and arrays
                    // and hand them back in its result.
                    Intent intent = new Intent(CountList.this, testClass);
                    SendData(intent);
                    // POINTS is the only request code onActivityResult accepts as a game result.
                    startActivityForResult(intent, POINTS);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();

                }
            }
        };
        CountList_2.setOnItemClickListener(itemListener);
    }
    /**
     * Adds the Operations row; setting_mas[1] equal to 0 picks the Russian names, any other value
     * the English ones, with the same icons either way.
     */
    private void setInitialCalc() {
        if (setting_mas[1] == 0){
            for (int x = 0; x < GamesName_1.length; x++) {
                states.add(new State(GamesName_1[x],
                        ImageName_1[x]));
            }
        }
        else{
            for (int x = 0; x < GamesName_1_en.length; x++) {
                states.add(new State(GamesName_1_en[x],
                        ImageName_1[x]));
            }
        }
    }
    /**
     * Same pattern as setInitialCalc, for the Order category.
     */
    private void setInitialMemory() {
        if (setting_mas[1] == 0) {
            for (int x = 0; x < GamesName_2.length; x++) {
                states.add(new State(GamesName_2[x],
                        ImageName_2[x]));
            }
        }else{
            for (int x = 0; x < GamesName_2_en.length; x++) {
                states.add(new State(GamesName_2_en[x],
                        ImageName_2[x]));
            }
        }
    }
    /**
     * Same pattern, adding the two rows of the third category.
     */
    private void setInitialConc() {
        if (setting_mas[1]== 0){
            for (int x = 0; x < GamesName_3.length; x++) {
                states.add(new State(GamesName_3[x],
                        ImageName_3[x]));
            }
        }else{
            for (int x = 0; x < GamesName_3_en.length; x++) {
                states.add(new State(GamesName_3_en[x],
                        ImageName_3[x]));
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TextView infoTextView;
        infoTextView = findViewById(R.id.sum_point2);
        TextView infoTextView_1=findViewById(R.id.star_point);
        // Only a result for POINTS with RESULT_OK replaces the totals and arrays; current_point
        // and current_star must hold decimal integers for Integer.parseInt.
        if (requestCode == POINTS) {
            if (resultCode == RESULT_OK) {
                summa_point = Integer.parseInt(data.getStringExtra("current_point"));
                summa_star = Integer.parseInt(data.getStringExtra("current_star"));
                time_bonus = String.valueOf(data.getStringExtra("time_bonus"));
                mas_ach = data.getIntArrayExtra("mas_ach");
                game_mas = data.getIntArrayExtra("game_mas");
                bonus_mas = data.getIntArrayExtra("bonus_mas");
                setting_mas = data.getIntArrayExtra("setting_mas");
                everyday_mas=data.getStringArrayExtra("everyday_mas");
                infoTextView.setText(String.valueOf(summa_point));
                infoTextView_1.setText(String.valueOf(summa_star));
            }
        }
        // Runs for every result, a cancelled one included, so the current state is written under
        // memory_game whether or not a game changed it.
        ModuleSave = new Save(summa_point,summa_star,time_bonus,mas_ach,game_mas,bonus_mas,setting_mas,everyday_mas);
        saveArrayList("memory_game", ModuleSave.SaveInfo(SaveList));
    }

    /**
     * Replaces the default back handling: the current state goes back to MainActivity as a
     * RESULT_OK result and this screen closes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CountList.this, MainActivity.class);
        SendData(intent);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Joins the list with <s> between items and stores it under name in myPrefs. Each item gets a
     * trailing <s>, then the last three characters, the length of <s>, are cut: ["5","2"] becomes
     * "5<s>2<s>" and then "5<s>2". An empty list stores an empty string.
     */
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

    /**
     * Uses the same keys that LoadInfoForCategories and onActivityResult read; the two counters
     * travel as strings, so readers parse them back.
     */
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
     * The caller must supply every key read here, with current_point, current_star and flag_menu
     * as decimal strings; flag_menu 0 is Operations, 1 is Order, and 2 is the Pass and Find the
     * number pair.
     */
    public void LoadInfoForCategories(){
        summa_point = Integer.parseInt(getIntent().getExtras().getString("current_point"));
        summa_star=Integer.parseInt(getIntent().getExtras().getString("current_star"));
        time_bonus=String.valueOf(getIntent().getExtras().getString("time_bonus"));
        mas_ach=getIntent().getExtras().getIntArray("mas_ach");
        game_mas=getIntent().getExtras().getIntArray("game_mas");
        bonus_mas=getIntent().getExtras().getIntArray("bonus_mas");
        setting_mas=getIntent().getExtras().getIntArray("setting_mas");
        everyday_mas=getIntent().getExtras().getStringArray("everyday_mas");
        flag_menu=Integer.parseInt(getIntent().getExtras().getString("flag_menu"));
    }
    /**
     * Fills states for the category in flag_menu, so a value other than 0, 1 or 2 leaves the list
     * empty; then shows the loaded totals in the header.
     */
    public void SetGameParametrs(){
        if (flag_menu==0){
            setInitialCalc();
        }
        if (flag_menu==1){
            setInitialMemory();
        }
        if (flag_menu==2){
            setInitialConc();
        }
        TextView infoTextView;
        infoTextView = findViewById(R.id.sum_point2);
        infoTextView.setText(String.valueOf(summa_point));
        infoTextView = findViewById(R.id.star_point);
        infoTextView.setText(String.valueOf(summa_star));
    }
}
