/*
 * Runs the main menu screen. On creation it restores saved progress from shared preferences into
 * static point and star counters and several int and string arrays. It then compares stored
 * "dd.MM.yyyy" dates with today, in whole days, to decide whether the daily bonus and the daily
 * tasks are available. It also builds the list of menu entries. Every screen opened from here
 * receives the full progress state through SendData. When a screen started for a result returns,
 * onActivityResult copies the values back, rebuilds the list and writes everything to storage
 * through Save and saveArrayList.
 */
package com.example.memorygame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    /**
     * Time of the previous back press in epoch milliseconds. It starts at 0, so the first press
     * can never count as the second press of a double press.
     */
    private long backPressedTime;
    private Toast backToast;

    /**
     * Flat string form of the saved state produced by Save.transform. LoadInfoForGame reads
     * indices 0 to 45 from it.
     */
    String[] IntSave = new String[50];
    int[] mas_ach = new int[20];
    int[] game_mas = new int[30];
    int[] bonus_mas = new int[5];
    int[] setting_mas = new int[5];
    /**
     * Index 0 holds three space-separated tokens; a first token of "0" is replaced with a random 5
     * to 14 in onCreate. Indices 1 to 3 are per-task dates, and indices 4 to 6 are per-task
     * counters that reset to "0" once a day has passed since the matching date.
     */
    String[] everyday_mas = {"0 -1 -1", "01.01.2022", "01.01.2022", "01.01.2022", "0", "0", "0"};

    ImageView imageButton, imageRec, imageSpisok;

    /**
     * Simple class names resolved by reflection for each list position. The first three positions
     * open the same class and are told apart by the flag_menu extra.
     */
    private String[] ProgramName = {"CountList", "CountList", "CountList", "TestingList", "AchievmentActivity", "ShopClass", "Settings"};
    ArrayList<State> states = new ArrayList<>();
    StateAdapter stateAdapter;

    ArrayList<String> SaveList = new ArrayList<>();
    private Save ModuleSave;

    /**
     * Request code used for every startActivityForResult call, so onActivityResult accepts results
     * only under this code.
     */
    private static final int POINTS = 0;
    /**
     * Static fields keep their values across activity instances in the same process.
     * LoadInfoForGame overwrites them from storage.
     */
    private static int summa_point = 0;
    private static int summa_star = 0;
    private static String time_bonus = "01.01.2022";
    TextView s_point, star_point;

    //для звука
    private AssetManager mAssetManager;
    private Sound ClassSound;
    private int SoundClick;

    ListView GamesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are set before super.onCreate and setContentView because
        // requestWindowFeature must run before any content is added.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Built once with an empty message; GetRecommend sets the title and message each time it
        // is shown.
        final AlertDialog DialogRecom = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatAlertDialogStyle)
                .setMessage("")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) { dialog.cancel(); }
                })
                .create();

        s_point = findViewById(R.id.sum_point2);
        star_point = findViewById(R.id.star_point);
        // Must run after s_point and star_point are found, because it writes their text. It must
        // also run before the date checks below, which read time_bonus and everyday_mas.
        LoadInfoForGame();

        imageButton = findViewById(R.id.kubok);
        imageRec = findViewById(R.id.recommend);
        imageSpisok = findViewById(R.id.spisok);

        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        // Non-lenient parsing makes an impossible date throw ParseException instead of rolling
        // over into the next month.
        formatter.setLenient(false);

        Date curDate = new Date();
        Date oldDate = null;
        Date oldDate1 = null;
        Date oldDate2 = null;
        Date oldDate3 = null;

        try {
            oldDate = formatter.parse(time_bonus);
            oldDate1 = formatter.parse(everyday_mas[1]);
            oldDate2 = formatter.parse(everyday_mas[2]);
            oldDate3 = formatter.parse(everyday_mas[3]);
        }
        catch (ParseException e){e.printStackTrace();}

        long oldMillis = oldDate.getTime();
        long oldMillis1 = oldDate1.getTime();
        long oldMillis2 = oldDate2.getTime();
        long oldMillis3 = oldDate3.getTime();

        // If at least one full day has passed since the last bonus and since each of the three
        // task dates, the task descriptor is reset so that a new target is drawn below.
        if(Integer.parseInt(getDurationBreakdown(curDate.getTime() - oldMillis)) >= 1)
            if((Integer.parseInt(getDurationBreakdown(curDate.getTime() - oldMillis1)) >= 1 && Integer.parseInt(getDurationBreakdown(curDate.getTime() - oldMillis2)) >= 1 && Integer.parseInt(getDurationBreakdown(curDate.getTime() - oldMillis3)) >= 1))
                everyday_mas[0] = "0 -1 -1";

        String[] separated = everyday_mas[0].split(" ");

        // nextInt(10)+5 gives a target from 5 to 14. For example, a draw of 0 gives 5.
        if(separated[0].equals("0"))
            separated[0] = String.valueOf(new Random().nextInt(10)+5);

        // The gold cup shows that a daily bonus can be claimed; GetEveryDayBonus switches it back
        // after a claim.
        if(Integer.parseInt(getDurationBreakdown(curDate.getTime()-oldMillis)) >= 1)
            imageButton.setImageResource(R.drawable.kubok_gold);

        // Each task counter returns to "0" when at least one whole day separates now from that
        // task's stored date.
        if(Integer.parseInt(getDurationBreakdown(curDate.getTime()-oldMillis1)) >= 1) everyday_mas[4] = "0";

        if(Integer.parseInt(getDurationBreakdown(curDate.getTime()-oldMillis2)) >= 1) everyday_mas[5] = "0";

        if(Integer.parseInt(getDurationBreakdown(curDate.getTime()-oldMillis3)) >= 1) everyday_mas[6] = "0";

        // When all three counters equal 2, the descriptor is reset and separated is recomputed, so
        // the reset also reaches the join below. Otherwise the gold list icon is shown.
        if(Integer.parseInt(everyday_mas[4]) == 2 && Integer.parseInt(everyday_mas[5]) == 2 && Integer.parseInt(everyday_mas[6]) == 2) {
            everyday_mas[0] = "0 -1 -1";
            separated = everyday_mas[0].split(" ");
            imageSpisok.setImageResource(R.drawable.spisok);
        }
        else imageSpisok.setImageResource(R.drawable.spisok_gold);

        //для звука
        mAssetManager = getAssets();
        // setting_mas[0] is passed as the sound setting; onActivityResult updates it later through
        // setSound.
        ClassSound = new Sound(mAssetManager, setting_mas[0]);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");

        // Writes the possibly new target back into everyday_mas[0] before any screen receives the
        // array through SendData.
        everyday_mas[0] = String.join(" ", separated);

        imageSpisok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassSound.playSound(SoundClick);
                Intent intent = new Intent(MainActivity.this, EveryDayTask.class);
                SendData(intent);
                startActivityForResult(intent, POINTS);
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassSound.playSound(SoundClick);
                // GetEveryDayBonus returns without changes when less than a day has passed, but
                // the state is saved either way.
                GetEveryDayBonus();
                ModuleSave = new Save(summa_point, summa_star, String.valueOf(time_bonus), mas_ach, game_mas, bonus_mas, setting_mas, everyday_mas);
                saveArrayList("memory_game", ModuleSave.SaveInfo(SaveList));
            }
        });

        imageRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassSound.playSound(SoundClick);
                // A stored date that fails to parse is printed and no dialog is shown.
                try{GetRecommend(DialogRecom);}
                catch (ParseException e){e.printStackTrace();}
            }
        });

        setInitialData();
        GamesList = findViewById(R.id.MiniGamesList);
        stateAdapter = new StateAdapter(this, R.layout.list_item, states);
        GamesList.setAdapter(stateAdapter);

        AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String TestName = ProgramName[position];
                ClassSound.playSound(SoundClick);
                try {
                    // The class is found by its full name, for example position 3 resolves to
                    // "com.example.memorygame.TestingList".
                    Class ourClass = Class.forName("com.example.memorygame."+TestName);
                    Intent intent = new Intent(MainActivity.this, ourClass);
                    SendData(intent);
                    if(position == 0) intent.putExtra("flag_menu", "0");
                    if(position == 1) intent.putExtra("flag_menu", "1");
                    if(position == 2) intent.putExtra("flag_menu", "2");
                    // Position 4 is started without a result, so returning from it does not run
                    // onActivityResult and nothing is saved.
                    if(position != 4) startActivityForResult(intent, POINTS);
                    else startActivity(intent);
                }
                catch (ClassNotFoundException e) {e.printStackTrace();}
            }
        };
        GamesList.setOnItemClickListener(itemListener);
    }

    /**
     * GamesName, GamesName_en and mImageIds are parallel arrays indexed the same way as
     * ProgramName and the list positions.
     */
    private String[] GamesName = {"Вычисления", "Память", "Концентрация", "Испытания", "Рекорды", "Магазин", "Настройки"};
    private String[] GamesName_en = {"Calculations", "Memory", "Concentration", "Testing", "Records", "Shop", "Settings"};
    private int[] mImageIds = {R.drawable.znachok_1, R.drawable.znachok_2, R.drawable.znachok_3, R.drawable.znachok_4, R.drawable.znachok_5, R.drawable.znachok_6, R.drawable.znachok_7};

    /**
     * setting_mas[1] picks the language: 0 gives Russian labels and any other value gives English.
     * Entries are appended to states without clearing it first.
     */
    private void setInitialData(){
        if(setting_mas[1] == 0) {
            for (int i = 0; i<GamesName.length; i++) states.add(new State(GamesName[i], mImageIds[i]));
        }
        else {
            for (int i = 0; i<GamesName_en.length; i++) states.add(new State(GamesName_en[i], mImageIds[i]));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Clears the shown entries before the list is rebuilt below, so a language change made in
        // a launched screen takes effect.
        stateAdapter.clear();
        stateAdapter.notifyDataSetChanged();

        TextView infoTextView = findViewById(R.id.sum_point2);
        TextView infoTextView_1 = findViewById(R.id.star_point);

        // Only a RESULT_OK reply under POINTS replaces the state. Otherwise the current values
        // stay, but the list, icon and storage are still refreshed.
        if(requestCode == POINTS){
            if (resultCode == RESULT_OK) {
                summa_point = Integer.parseInt(data.getStringExtra("current_point"));
                summa_star = Integer.parseInt(data.getStringExtra("current_star"));
                time_bonus = String.valueOf(data.getStringExtra("time_bonus"));
                mas_ach = data.getIntArrayExtra("mas_ach");
                game_mas = data.getIntArrayExtra("game_mas");
                bonus_mas = data.getIntArrayExtra("bonus_mas");
                setting_mas = data.getIntArrayExtra("setting_mas");
                everyday_mas = data.getStringArrayExtra("everyday_mas");
                infoTextView.setText(String.valueOf(summa_point));
                infoTextView_1.setText(String.valueOf(summa_star));
            }
        }

        if(Integer.parseInt(everyday_mas[4]) == 2 && Integer.parseInt(everyday_mas[5]) == 2 && Integer.parseInt(everyday_mas[6]) == 2)
            imageSpisok.setImageResource(R.drawable.spisok);
        else imageSpisok.setImageResource(R.drawable.spisok_gold);

        // Applies a sound setting that the launched screen may have changed.
        ClassSound.setSound(setting_mas[0]);
        setInitialData();
        stateAdapter = new StateAdapter(this, R.layout.list_item, states);
        GamesList.setAdapter(stateAdapter);

        // Persists after every return from a screen started for a result, whether or not that
        // screen reported success.
        ModuleSave = new Save(summa_point, summa_star, time_bonus, mas_ach, game_mas, bonus_mas, setting_mas, everyday_mas);
        saveArrayList("memory_game", ModuleSave.SaveInfo(SaveList));
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. backToast is set at that point, because the earlier
        // press that updated backPressedTime also created it. Otherwise a toast in the chosen
        // language is shown and the time is recorded.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            backToast.cancel();
            super.onBackPressed();
            return;
        } else {
            if(setting_mas[1] == 0) backToast = Toast.makeText(getBaseContext(), "Нажмите еще раз, чтобы выйти", Toast.LENGTH_SHORT);
            else backToast = Toast.makeText(getBaseContext(), "Click again to exit", Toast.LENGTH_SHORT);
        }

        backToast.show();
        backPressedTime = System.currentTimeMillis();
    }

    /**
     * Joins the entries with "<s>" and drops the trailing separator, so ["5","3"] is stored as
     * "5<s>3" and an empty list as "".
     */
    public void saveArrayList(String name, ArrayList<String> list) {
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        StringBuilder sb = new StringBuilder();
        for(String s : list){
            sb.append(s).append("<s>");
        }
        if(list.size() > 0)
            sb.delete(sb.length()-3, sb.length());
        editor.putString(name, sb.toString()).apply();
    }

    public ArrayList<String> loadArrayList(String name) {
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        // A missing key gives "", which split turns into a one-element list holding "". SaveList
        // is therefore not empty after a load.
        String[] strings = prefs.getString(name, "").split("<s>"); //will get default value if not found
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList(strings));
        return list;
    }

    /**
     * Returns whole days, truncated, as a string: 47 hours gives "1". A negative span, such as a
     * stored date later than now, throws IllegalArgumentException.
     */
    public String getDurationBreakdown(long millis) {
        if(millis < 0) {throw new IllegalArgumentException("Duration must be greater than zero!");}
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        return String.valueOf(days);
    }

    /**
     * Counters and the bonus date are sent as strings and the arrays as extras. onActivityResult
     * reads back the same keys.
     */
    public void  SendData(Intent intent){
        intent.putExtra("current_point", String.valueOf(summa_point));
        intent.putExtra("current_star", String.valueOf(summa_star));
        intent.putExtra("time_bonus", String.valueOf(time_bonus));
        intent.putExtra("mas_ach", mas_ach);
        intent.putExtra("game_mas", game_mas);
        intent.putExtra("bonus_mas", bonus_mas);
        intent.putExtra("setting_mas", setting_mas);
        intent.putExtra("everyday_mas", everyday_mas);
    }

    /**
     * Loads only while SaveList is empty. Saved layout: index 0 points, 1 stars, 2 bonus date,
     * 3-10 mas_ach, 11-34 game_mas, 35-36 bonus_mas, 37-38 setting_mas, 39-45 everyday_mas. Any
     * exception, such as too little stored data, is printed, and fields not yet reached keep their
     * defaults.
     */
    private void LoadInfoForGame(){
        try {
            if (SaveList.isEmpty()) {
                SaveList = loadArrayList("memory_game");
                ModuleSave = new Save(summa_point, summa_star, time_bonus, mas_ach, game_mas, bonus_mas, setting_mas, everyday_mas);
                IntSave = ModuleSave.transform(SaveList);
                summa_point = Integer.parseInt(IntSave[0]);
                summa_star = Integer.parseInt(IntSave[1]);
                time_bonus = String.valueOf(IntSave[2]);
                int temp = 0;
                for (int i = 3; i<11; i++)
                    mas_ach[temp++] = Integer.parseInt(IntSave[i]);
                temp = 0;
                for (int i = 11; i<35; i++)
                    game_mas[temp++] = Integer.parseInt(IntSave[i]);
                temp = 0;
                for (int i = 35; i<37; i++)
                    bonus_mas[temp++] = Integer.parseInt(IntSave[i]);
                temp = 0;
                for (int i = 37; i<39; i++)
                    setting_mas[temp++] = Integer.parseInt(IntSave[i]);
                temp = 0;
                for (int i = 39; i<46; i++)
                    everyday_mas[temp++] = IntSave[i];

                s_point.setText(String.valueOf(summa_point));
                star_point.setText(String.valueOf(summa_star));
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Does nothing if less than one full day has passed since time_bonus. Otherwise, with equal
     * odds, it adds 1 or 2 stars or 4 or 5 points, then stores today's date and resets the cup
     * icon.
     */
    private void GetEveryDayBonus(){
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        formatter.setLenient(false);

        Date curDate = new Date();
        long curMillis = curDate.getTime();
        Date oldDate = null;

        try {oldDate = formatter.parse(time_bonus);}
        catch (ParseException e){e.printStackTrace();}

        long oldMillis = oldDate.getTime();

        String Answer = getDurationBreakdown(curMillis - oldMillis);

        if(Integer.parseInt(Answer)<1) return;

        int gen = new Random().nextInt(2);
        if(gen == 0) summa_star += new Random().nextInt(2)+1;
        else summa_point += new Random().nextInt(2)+4;

        // Only the day is stored, and it parses back to midnight. A claim made late in the day
        // therefore lets the next claim open at the following midnight.
        time_bonus = formatter.format(curDate);
        star_point.setText(String.valueOf(summa_star));
        s_point.setText(String.valueOf(summa_point));
        imageButton.setImageResource(R.drawable.kubok);
    }

    /**
     * For games 1 to 5, fetches the last dataresult for training 1, and also for training 2 except
     * games 3 and 4. This gives up to eight dates, ordered to match the label arrays below: 1/1,
     * 1/2, 2/1, 2/2, 3/1, 4/1, 5/1, 5/2.
     */
    private void GetRecommend(AlertDialog DialogRecom) throws ParseException {
        StringBuilder message = new StringBuilder();

        List<String> datas = new ArrayList<>();
        List<String> plus = new ArrayList<>();
        List<String> difference = new ArrayList<>();

        DbHelper dbHelper = new DbHelper(this);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        String selectQuery = "SELECT dataresult as DATA\n" +
                "from GAME \n" +
                "INNER JOIN ACHIEVMENT on GAME.id_game=ACHIEVMENT.id_game\n" +
                "INNER JOIN TRAINING on TRAINING.id_training=ACHIEVMENT.id_training\n" +
                "where ACHIEVMENT.id_game=? and ACHIEVMENT.id_training=?;";

        for(int i = 1; i <= 5; i++) {
            Cursor query = sqLiteDatabase.rawQuery(selectQuery, new String[] {String.valueOf(i), String.valueOf(1)});
            // Takes the last row. On an empty result getString throws, the exception is caught and
            // that entry is simply skipped.
            query.moveToLast();
            try {datas.add(query.getString(0));}
            catch (Exception e){e.printStackTrace();}
            query.close();
            if(i != 3 && i != 4) {
                Cursor query2 = sqLiteDatabase.rawQuery(selectQuery, new String[] {String.valueOf(i), String.valueOf(2)});
                query2.moveToLast();
                try {datas.add(query2.getString(0));}
                catch (Exception e){e.printStackTrace();}
                query2.close();
            }
        }
        dbHelper.close();

        // The dialog appears only when all eight dates were found; otherwise a toast in the chosen
        // language asks for more play.
        if(datas.size() == 8) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
            formatter.setLenient(false);

            Date curDate = new Date();
            Date oldDate;

            for(int i = 0; i < 8; i++) {
                oldDate = formatter.parse(datas.get(i));
                // Flags a mode when two or more days have passed since its last result. For
                // example, 3 days gives difference "3" and plus "+"; fresher entries get empty
                // strings.
                if(Integer.parseInt(getDurationBreakdown(curDate.getTime() - oldDate.getTime())) >= 2 ) {
                    difference.add(String.valueOf(getDurationBreakdown(curDate.getTime() - oldDate.getTime())));
                    plus.add("+");
                }
                else {difference.add(""); plus.add("");}
            }

            String[] GamesName = {"ОПЕРАЦИИ (1 уровень)", "ОПЕРАЦИИ (2 уровень)", "ПРОПУСК (1 уровень)", "ПРОПУСК (2 уровень)", "ПОРЯДОК (цифры)", "ПОРЯДОК (буквы)", "НАЙДИ ЧИСЛО (1 уровень)", "НАЙДИ ЧИСЛО (2 уровень)"};
            String[] GamesName_en = {"OPERATIONS (1 level)", "OPERATIONS (2 level)", "PASS (1 level)", "PASS (2 level)", "ORDER (numbers)", "ORDER (letters)", "FIND THE NUMBER (1 level)", "FIND THE NUMBER (2 level)"};

            // Only flagged modes add lines, so with none flagged the dialog shows a title and an
            // empty message.
            for (int i = 0; i < 8; i++) {
                if(setting_mas[1] == 0) {
                    DialogRecom.setTitle("РЕКОМЕНДАЦИИ");
                    if (plus.get(i).equals("+")) {
                        message.append("Вы не тренировались уже ").append(difference.get(i)).append(" дня(ей)\n");
                        message.append(GamesName[i]).append(" \n\n");
                    }
                }
                else {
                    DialogRecom.setTitle("RECOMMENDATIONS");
                    if (plus.get(i).equals("+")) {
                        message.append("You haven't trained yet ").append(difference.get(i)).append(" days\n");
                        message.append(GamesName_en[i]).append(" \n\n");
                    }
                }
            }

            // The dialog cannot be dismissed by tapping outside or pressing back, so only OK
            // closes it.
            DialogRecom.setCanceledOnTouchOutside(false);
            DialogRecom.setCancelable(false);
            DialogRecom.setMessage(message.toString());
            DialogRecom.show();
        }
        else {
            Toast toast1;
            if(setting_mas[1] == 0) toast1 = Toast.makeText(getBaseContext(),
                    "Недостаточно данных для совета (Пройдите большее количество игр и режимов)", Toast.LENGTH_SHORT);
            else toast1 = Toast.makeText(getBaseContext(),
                    "Not enough data for the advise (Complete more games and modes)", Toast.LENGTH_SHORT);
            toast1.show();
        }
    }
}
