/*
 * Shows the memory-game mode list (numbers, letters, practice), leads the player through the mode,
 * unlock and time dialogs, and launches OrderGame with the chosen flags. Player state arrives as
 * intent extras in LoadDataOrder. It is updated in onActivityResult from each finished game's
 * score, logged to the ACHIEVMENT table through WorkDatabase, saved to shared preferences, and
 * handed back to the caller in onBackPressed. The flags array carries the choice from one dialog
 * to the next: index 0 is letters, 1 is practice and 2 is level, and each is sent to the game as a
 * string extra.
 */
package com.example.memorygame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OrderMenu extends AppCompatActivity {
    /**
     * game_mas[14] and [15] hold numbers and letters progress, capped at 100, and game_mas[16]
     * marks the letters mode as unlocked; achievment_mas[2] and [3] keep the best numbers and
     * letters scores. LoadDataOrder replaces these arrays wholesale, so the sizes here only matter
     * before it runs.
     */
    int[] achievment_mas = new int[20],  game_mas = new int[30],flags = new int[3],bonus_mas = new int[5];
    /**
     * setting_mas[1] selects the language throughout: 0 shows the Russian texts, any other value
     * shows English.
     */
    int[] setting_mas = new int[5];
    String[] everyday_mas = new String[10];
    /**
     * Static, so these totals are shared by every instance of this screen and stay in memory after
     * it closes, while the process lives.
     */
    private static int summa_point = 0,summa_star = 0;
    private static String time_bonus = "";
    private static final int GAME = 10;
    private final int IDD_LIST_TIME = 1;
    private final int IDD_LIST_GAME = 2;
    /**
     * Seconds picked in the time list; sent to OrderGame as the time extra.
     */
    Integer ChooseItem;
    ListView CountList;
    StateAdapter stateAdapter;
    AlertDialog Dialog1;
    private Save ModuleSave;
    private int SoundClick;
    private AssetManager mAssetManager;
    private Sound ClassSound;
    DbHelper dbHelper;
    ContentValues contentValues;
    SQLiteDatabase sqLiteDatabase;
    private String[] GamesName = {"Цифры","Буквы","Практика"} ;
    private int[] mImageIds = {
            R.drawable.number,
            R.drawable.litera,
            R.drawable.game_3,
    };
    ArrayList<State> states = new ArrayList<State>();
    /**
     * Passed to Save.SaveInfo when saving; the list it returns is what gets written to
     * preferences.
     */
    ArrayList<String> SaveList = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before setContentView, which Android requires for window
        // features.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operation_menu);
        // LoadDataOrder must run first: the list rows, the sound setting and the language checks
        // below all read arrays it fills.
        LoadDataOrder();
        InitialOrderGLev1();
        InitialParam();
        // Shared start dialog: callers set its message for the chosen mode, then OK launches the
        // game with whatever flags and time are set at that moment.
        Dialog1 =  new AlertDialog.Builder(this)
                .setMessage("")

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ClassSound.playSound(SoundClick);
                        Intent intent = new Intent(OrderMenu.this, OrderGame.class);
                        intent.putExtra("level", String.valueOf(flags[2]));
                        intent.putExtra("practice", String.valueOf(flags[1]));
                        intent.putExtra("litera", String.valueOf(flags[0]));
                        intent.putExtra("bonus_mas", bonus_mas);
                        intent.putExtra("setting_mas", setting_mas);
                        intent.putExtra("time", String.valueOf(ChooseItem));
                        startActivityForResult(intent, GAME);
                    }})
                .create();
        String text1,answer;
        if(setting_mas[1]==0) {
            text1 = "Чтобы разблокировать этот режим необходимо 10% в режиме \"Цифры\" и 10 очков";
            answer = "Нет";
        }
        else{
            text1 =  "To unlock this mode, you need 10% in the \"Numbers\" mode and 10 points";
            answer = "No";
        }
        // Unlock offer for the letters mode, shown while game_mas[16] is 0.
        AlertDialog level_dialog =  new AlertDialog.Builder(this)
                .setMessage(text1)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Needs 10 points and at least 10 percent numbers progress; for example 25
                        // points and progress 12 leave 15 points and set the unlock flag. These
                        // new values are only persisted by the save in onActivityResult or
                        // returned through onBackPressed.
                        if((summa_point>=10)&&(game_mas[14]>=10)) {
                            summa_point = summa_point - 10;
                            game_mas[16] =1;
                            TextView infoTextView =findViewById(R.id.sum_point2);
                            infoTextView.setText(String.valueOf(summa_point));
                            flags[0]=1;
                            if(setting_mas[1]==0)
                                Dialog1.setMessage("Запомните и восстановите последовательность букв");
                            else Dialog1.setMessage("Memorize and restore the sequence of letters");
                            showDialog(IDD_LIST_TIME);
                        }
                        else {
                            if(setting_mas[1]==0)
                            {
                                Toast toast = Toast.makeText(getApplicationContext(),
                                        "Не выполнены условия",
                                        Toast.LENGTH_SHORT);
                                toast.show();
                            }else{
                                Toast toast = Toast.makeText(getApplicationContext(),
                                        "Conditions not met",
                                        Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    }})
                .setNegativeButton (answer, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }})
                .create();
        CountList =  findViewById(R.id.CountList);
        stateAdapter = new StateAdapter(this, R.layout.list_item, states);
        CountList.setAdapter(stateAdapter);
        //Слушатель выбора списка
        AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                //Выбор уровня
                ClassSound.playSound(SoundClick);
                // The letters and practice flags are reset on every tap so a previous choice does
                // not carry into this launch.
                flags[0]=0;
                flags[1]=0;
                // Row 1 is letters: a locked player gets the unlock offer, an unlocked one goes
                // straight to the time list with the letters flag set.
                if(position==1&&flags[2]==1) {
                    if(game_mas[16]==0)
                        level_dialog.show();
                    else {
                        flags[0] = 1;
                        if(setting_mas[1]==0)
                            Dialog1.setMessage("Запомните и восстановите последовательность букв");
                        else Dialog1.setMessage("Memorize and restore the sequence of letters");
                        showDialog(IDD_LIST_TIME);
                    }
                }
                // Row 2 is practice: it sets the practice flag and opens the game-choice list
                // instead of the time list.
                if(position==2) {
                    flags[1]=1;
                }
                if(position==0)
                {
                    if(setting_mas[1]==0)
                        Dialog1.setMessage("Запомните и восстановите последовательность цифр");
                    else Dialog1.setMessage("Memorize and restore the sequence of numbers");
                    showDialog(IDD_LIST_TIME);
                }
                else if(position==2)
                    showDialog(IDD_LIST_GAME);
            }
        };
        CountList.setOnItemClickListener(itemListener);
    }
    /**
     * Appends the three mode rows to states and marks level 1; onActivityResult clears the adapter
     * before calling it again. The numbers and letters rows show game_mas[14] and [15], while the
     * practice row uses the shorter constructor with no progress.
     */
    private void InitialOrderGLev1(){
        flags[2]=1;
        if(setting_mas[1]==0)
            GamesName = new String[]{"Цифры", "Буквы", "Практика"};
        else GamesName = new String[]{"Numbers", "Letters", "Practice"};
        states.add(new State(GamesName[0], mImageIds[0],game_mas[14],1));
        states.add(new State(GamesName[1], mImageIds[1],game_mas[15],1));
        states.add(new State(GamesName[2], mImageIds[2]));
    }
    /**
     * Only a successful return from OrderGame is handled; the game must send current_point, level
     * and litera as decimal strings plus both arrays, or parseInt throws.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        String level,litera,points;
        if (resultCode == RESULT_OK && requestCode == GAME) {
            stateAdapter.clear();
            stateAdapter.notifyDataSetChanged();
            points = data.getStringExtra("current_point");
            level = data.getStringExtra("level");
            litera= data.getStringExtra("litera");
            bonus_mas = data.getIntArrayExtra("bonus_mas");
            setting_mas = data.getIntArrayExtra("setting_mas");
            // Best scores are kept per mode: index 2 for numbers (flags[0] is 0), index 3 for
            // letters.
            if(Integer.parseInt(level)==1)
                if((Integer.parseInt(points)>=achievment_mas[2])&&(flags[0]==0))
                    achievment_mas[2] = Integer.parseInt(points);
            if (Integer.parseInt(level) == 1)
                if ((Integer.parseInt(points) >= achievment_mas[3]) && (flags[0] == 1))
                    achievment_mas[3] = Integer.parseInt(points);
            // The daily target is the first space-separated word of everyday_mas[0]; unless
            // everyday_mas[4] is already "2", reaching it sets "1". Example: a target of 15 and a
            // score of 18 sets "1".
            String[] separated = everyday_mas[0].split(" ");
            if (!everyday_mas[4].equals("2")) {
                if (Integer.parseInt(points) >= Integer.parseInt(separated[0])) {
                    everyday_mas[4] = "1";
                }
            }
            // Logs this attempt before progress and totals change.
            WorkDatabase(litera,points);
            // Progress grows by half the score, clamped at 100: 90 plus 25/2 (integer 12) would be
            // 102, so it becomes 100.
            if(Integer.parseInt(litera)==1)
            {
                if (Integer.parseInt(level) == 1)
                    if(game_mas[15]+Integer.parseInt(points)/2>=100)
                        game_mas[15] =100;
                    else
                        game_mas[15] =game_mas[15] + Integer.parseInt(points)/2;
            }
            else {
                if (Integer.parseInt(level) == 1)
                    if(game_mas[14]+Integer.parseInt(points)/2>=100)
                        game_mas[14] =100;
                    else
                        game_mas[14] =game_mas[14] + Integer.parseInt(points)/2;
            }
            // bonus_mas[1] counts the remaining double-reward games: 8 points with a counter of 2
            // adds 16 and leaves 1.
            if (bonus_mas[1] > 0) {
                summa_point =summa_point+(Integer.parseInt(points)*2);
                bonus_mas[1]--;
            }
            else summa_point =summa_point+Integer.parseInt(points);
            TextView infoTextView = findViewById(R.id.sum_point2);
            infoTextView.setText(String.valueOf(summa_point));
            infoTextView = findViewById(R.id.star_point);
            infoTextView.setText(String.valueOf(summa_star));
            // Rebuilds the rows with the new progress and attaches a fresh adapter so the list
            // shows them.
            if (Integer.parseInt(level) == 1)
                InitialOrderGLev1();
            StateAdapter  stateAdapter2 = new StateAdapter(this, R.layout.list_item, states);
            CountList.setAdapter(stateAdapter2);
            // Save bundles every state array, and the joined list is written under the memory_game
            // key.
            ModuleSave = new Save(summa_point,summa_star,time_bonus,achievment_mas,game_mas,bonus_mas,setting_mas,everyday_mas);
            saveArrayList("memory_game",ModuleSave.SaveInfo(SaveList));
        }
    }
    /**
     * Returns all state under the same keys LoadDataOrder reads, so the caller can pass it
     * straight back next time.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, CountList.class);
        intent.putExtra("current_point", String.valueOf(summa_point));
        intent.putExtra("current_star", String.valueOf(summa_star));
        intent.putExtra("time_bonus", String.valueOf(time_bonus));
        intent.putExtra("mas_ach", achievment_mas);
        intent.putExtra("game_mas", game_mas);
        intent.putExtra("bonus_mas", bonus_mas);
        intent.putExtra("setting_mas", setting_mas);
        intent.putExtra("everyday_mas", everyday_mas);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed with the screen.
        dbHelper.close();
        super.onDestroy();
    }
    /**
     * Joins the entries with the "<s>" separator and trims the trailing three-character separator:
     * ["a","b"] becomes "a<s>b", and an empty list gives an empty string. apply writes in the
     * background.
     */
    private void saveArrayList(String KEY, ArrayList<String> list){
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        StringBuilder sb = new StringBuilder();
        for(String s : list){ sb.append(s).append("<s>"); }
        if(list.size()>0) sb.delete(sb.length()-3, sb.length());
        editor.putString(KEY, sb.toString()).apply();
    }
    /**
     * Every extra must be present; a missing point or star string makes parseInt throw.
     */
    public void LoadDataOrder()
    {
        summa_point = Integer.parseInt(getIntent().getExtras().getString("current_point"));
        summa_star = Integer.parseInt(getIntent().getExtras().getString("current_star"));
        time_bonus = String.valueOf(getIntent().getExtras().getString("time_bonus"));
        achievment_mas = getIntent().getExtras().getIntArray("mas_ach");
        game_mas = getIntent().getExtras().getIntArray("game_mas");
        bonus_mas = getIntent().getExtras().getIntArray("bonus_mas");
        setting_mas = getIntent().getExtras().getIntArray("setting_mas");
        everyday_mas= getIntent().getExtras().getStringArray("everyday_mas");
    }
    public void InitialParam()
    {
        mAssetManager = getAssets();
        // The click sound id loaded here is played on list taps and dialog choices.
        ClassSound = new Sound(mAssetManager,setting_mas[0]);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
        contentValues = new ContentValues();
        dbHelper = new DbHelper(this);
        // The writable database stays open for WorkDatabase calls and is closed in onDestroy.
        sqLiteDatabase = dbHelper.getWritableDatabase();
        TextView infoTextView = findViewById(R.id.sum_point2);
        infoTextView.setText(String.valueOf(summa_point));
        infoTextView = findViewById(R.id.star_point);
        infoTextView.setText(String.valueOf(summa_star));
    }
    /**
     * Keeps a rolling log of the last five attempts per mode in ACHIEVMENT: game id 4 is letters,
     * 3 is numbers, and training is always 1.
     */
    public void WorkDatabase(String litera,String points)
    {
        Integer id_g,retri=0;
        if(Integer.parseInt(litera)==1) id_g=4;
        else id_g=3;
        // The shared contentValues is cleared so keys from the previous call are not inserted
        // again.
        contentValues.clear();
        contentValues.put("ID_GAME", id_g);
        contentValues.put("ID_TRAINING", 1);
        String selectQuery = "SELECT num_attempt\n" +
                "from ACHIEVMENT \n" +
                "WHERE id_game=? and id_training=1;";
        // The new attempt number is one more than the num_attempt of the last row returned, or 1
        // when there are no rows.
        Cursor cursor3 = sqLiteDatabase.rawQuery(selectQuery,new String[]{String.valueOf(id_g)});
        if ((cursor3 != null)&&(cursor3.getCount()>0)){
            cursor3.moveToLast();
            retri=cursor3.getInt(0);
        }
        cursor3.close();
        contentValues.put("NUM_ATTEMPT", retri+1);
        contentValues.put("RESULT", Integer.parseInt(points));
        Date currentDate = new Date();
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        String dateText = dateFormat.format(currentDate);
        contentValues.put("DATARESULT", dateText);
        sqLiteDatabase.insert("ACHIEVMENT", null, contentValues);
        // Once a sixth row exists, attempt 1 is deleted and attempts 2 to 6 are renumbered 1 to 5
        // in ascending order, so each update moves into the number just freed. Example: rows 1-5
        // plus the new 6 end as 1-5 holding the latest five.
        if(retri>=5) {
            ContentValues cv = new ContentValues();
            sqLiteDatabase.delete("ACHIEVMENT", "id_game = ? AND id_training = 1 AND NUM_ATTEMPT = 1", new String[] {String.valueOf(id_g)});
            for(int x=2;x<=6;x++) {
                cv.clear();
                cv.put("NUM_ATTEMPT", x-1);
                sqLiteDatabase.update("ACHIEVMENT", cv, "id_game = ? AND id_training = 1 AND NUM_ATTEMPT = ?", new String[] {String.valueOf(id_g), String.valueOf(x)});
            }
        }
    }
    /**
     * Builds the dialogs opened through showDialog; Android creates each id once and reuses it, so
     * the language chosen here sticks to that first build.
     */
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder;
        switch (id) {
            case IDD_LIST_TIME:
                // Plays only while the dialog is first built, since later showDialog calls reuse
                // it.
                ClassSound.playSound(SoundClick);
                String [] ChooseTime = {"1","2","3"};
                builder = new AlertDialog.Builder(this);
                if(setting_mas[1]==0)
                    builder.setTitle("Выберите время в секундах");
                else builder.setTitle("Select time in seconds");
                builder.setItems(ChooseTime, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        ClassSound.playSound(SoundClick);
                        // The chosen label is the time in seconds; the start dialog then opens
                        // with the message the caller already set.
                        ChooseItem = Integer.parseInt(ChooseTime[item]);
                        Dialog1.show();
                    }
                });
                // Not cancelable, so the player must pick an entry.
                builder.setCancelable(false);
                return builder.create();
            // Practice mode: picks numbers or letters, sets the letters flag for letters, then
            // continues to the time list.
            case IDD_LIST_GAME:
                String [] ChooseGame;
                if(setting_mas[1]==0)
                    ChooseGame = new String[]{"Цифры", "Буквы"};
                else ChooseGame = new String[]{"Numbers", "Letters"};
                builder = new AlertDialog.Builder(this);
                if(setting_mas[1]==0)
                    builder.setTitle("Выберите игру");
                else builder.setTitle("Choose a game");
                builder.setItems(ChooseGame, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        ClassSound.playSound(SoundClick);
                        if(ChooseGame[item]=="Буквы"||ChooseGame[item]=="Letters") {
                            if(setting_mas[1]==0)
                                Dialog1.setMessage("Запомните и восстановите последовательность букв");
                            else Dialog1.setMessage("Memorize and restore the sequence of letters");
                            flags[0]=1;
                        }
                        else
                        {
                            if(setting_mas[1]==0)
                                Dialog1.setMessage("Запомните и восстановите последовательность цифр");
                            else Dialog1.setMessage("Memorize and restore the sequence of numbers");
                        }
                        showDialog(IDD_LIST_TIME);
                    }
                });
                builder.setCancelable(false);
                return builder.create();
        }
        // Any other id builds no dialog.
        return null;
    }
}
