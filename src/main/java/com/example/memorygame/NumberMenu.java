/*
 * Shows the menu of the missing-number game's four modes (training, speed, practice, level) and
 * carries the player's progress between this menu and the game screens. Progress arrives as intent
 * extras in LoadInfoNumber and is held in the static totals and the int and String arrays. It goes
 * out with every screen launched from here, so onCreate must load it before building the list, the
 * sound and the database. Results come back through onActivityResult, which updates points, stars,
 * records and the attempt table, rebuilds the list for the current level and writes everything to
 * SharedPreferences through Save. Back press hands the same state to the caller.
 */
package com.example.memorygame;

import android.app.AlertDialog;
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

public class NumberMenu extends AppCompatActivity {

    /**
     * These totals are static, so every instance of this screen shares them; LoadInfoNumber
     * overwrites them from the intent on each onCreate.
     */
    private static int summa_point=0;
    private static int summa_star=0;

    private static String time_bonus = "";

    /**
     * LoadInfoNumber and the results replace these arrays whole, so the sizes here only matter
     * before loading. In game_mas, [7]/[11] hold training progress for levels 1/2 (capped at 100),
     * [8]/[12] the best speed score (capped at 20), and [9]/[13] are 0 until speed mode is
     * unlocked.
     */
    int[] achievment_mas=new int[20];
    int[] game_mas=new int[30];
    /**
     * flags[0] is 1 for speed mode, flags[1] is 1 for practice, and flags[2] is the current level
     * (1 or 2); all three go to TotalGame as strings.
     */
    int[] flags=new int[3];
    int[] bonus_mas=new int[5];
    /**
     * setting_mas[0] is handed to Sound; setting_mas[1] picks the language, 0 for the Russian
     * texts and any other value for English.
     */
    int[] setting_mas=new int[5];
    String[] everyday_mas=new String[10];

    /**
     * Request codes that let onActivityResult tell a TotalGame result from an OperationGameLevel
     * result.
     */
    private static final int GAME = 10;
    private static final int LEVEL = 11;

    private String[] GamesName = {"Тренировка", "Скорость", "Практика","Уровень"};

    private int[] mImageIds = {R.drawable.game_1, R.drawable.game_2, R.drawable.game_3,R.drawable.game_4};

    ArrayList<State> states = new ArrayList<>();
    ArrayList<String> SaveList = new ArrayList<>();

    ListView CountList;
    StateAdapter stateAdapter;

    private Sound ClassSound;
    private Save ModuleSave;

    private AssetManager mAssetManager;
    private int SoundClick;

    /**
     * One ContentValues object is reused by WorkDatabase, which clears it before each insert.
     */
    ContentValues contentValues ;
    DbHelper dbHelper ;
    SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before setContentView, because Android requires
        // requestWindowFeature to come before the content is added.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.operation_menu);

        // LoadInfoNumber must run first: setInitialLevel1 reads setting_mas and game_mas, and
        // InitialMenuParam reads setting_mas[0].
        LoadInfoNumber();
        setInitialLevel1();

        InitialMenuParam();

        // Instruction dialog shared by training and speed. Callers set its message just before
        // each show, and OK reads flags when clicked, so whatever the list click or unlock left in
        // flags decides the mode TotalGame starts in.
        AlertDialog Dialog = new AlertDialog.Builder(this,
                R.style.AppCompatAlertDialogStyle)
                .setMessage("")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ClassSound.playSound(SoundClick);
                        Intent intent= new Intent(NumberMenu.this, TotalGame.class);
                        intent.putExtra( "level",String.valueOf(flags[2] ));
                        intent.putExtra("practice",String.valueOf(flags[1]));
                        intent.putExtra("speed", String.valueOf(flags[0]));
                        intent.putExtra("bonus_mas",bonus_mas);
                        intent.putExtra("setting_mas", setting_mas);
                        intent.putExtra("flag_game","2");

                        startActivityForResult(intent,GAME);
                    }
                })
                .create();

        String text="";
        // The unlock text and the negative button label follow the language chosen by
        // setting_mas[1].
        if (setting_mas[1]==0) {
            text="Чтобы разблокировать этот режим необходимо 10% в режиме тренировки и 10 очков";
        }
        else
        {
            text="To unlock this mode you need 10% in training mode and 10 points";
        }

        String answer="";
        if (setting_mas[1]==0) {
            answer = "Нет";
        } else {
            answer = "No";
        }

        // Unlock dialog for speed mode, shown only while the current level's unlock flag is 0.
        AlertDialog level_dialog=new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle)
                .setMessage(text)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Integer temp=0;
                        // Unlocking costs 10 points and needs training progress of at least 10 on
                        // the current level. Example: 15 points and game_mas[7] = 12 on level 1
                        // leave 5 points and set game_mas[9] to 1.
                        if(summa_point>=10&&game_mas[7]>=10&&flags[2]==1) {

                            summa_point = summa_point - 10;

                            game_mas[9] = 1;
                            temp=1;
                        }else if(summa_point>=10&&game_mas[11]>=10&&flags[2]==2) {

                            summa_point = summa_point - 10;

                            game_mas[13] = 1;
                            temp=1;
                        }else if (setting_mas[1]==0){
                            Toast toast = Toast.makeText(getApplicationContext(),
                                    "Не выполнены условия", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        else{
                            Toast toast = Toast.makeText(getApplicationContext(),
                                    "Conditions not met", Toast.LENGTH_SHORT);
                            toast.show();
                        }

                        // After a successful unlock the player goes straight to the speed
                        // instructions with flags[0] set to 1.
                        if(temp==1){

                            if(flags[2]==1) {
                                game_mas[9] = 1;
                            }
                            else {
                                game_mas[13] = 1;
                            }

                            // Only the screen is updated here. The reduced total and the unlock
                            // flag reach storage with the next save in onActivityResult or leave
                            // with SendData.
                            TextView infoTextView = findViewById(R.id.sum_point2);
                            infoTextView.setText(String.valueOf(summa_point));
                            flags[0]=1;
                            if (setting_mas[1]==0){
                                Dialog.setMessage("За каждые 3 правильных ответа подряд будут начисляться очки. Максимальное количество очков, за которое выдается награда - 20");
                            }
                            else
                            {
                                Dialog.setMessage("Points will be awarded for every 3 correct answers in a row. The maximum number of points for which the award is given is 20");
                            }

                            Dialog.show();
                        }
                    }
                })
                .setNegativeButton(answer, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();

        CountList = findViewById(R.id.CountList);

        // создаем адаптер
        stateAdapter = new StateAdapter(this, R.layout.list_item, states);

        // устанавливаем адаптер
        CountList.setAdapter(stateAdapter);

        // слушатель выбора в списке
        AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
            // Each row position picks a mode: 0 training, 1 speed, 2 practice, 3 level screen.
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ClassSound.playSound(SoundClick);

                // Both mode flags are reset on every click, so a previous choice does not carry
                // into the next game.
                flags[0]=0;
                flags[1]=0;
                // The speed row checks the unlock flag of the current level: game_mas[9] for level
                // 1, game_mas[13] for level 2.
                if(position==1){
                    if(flags[2]==1) {
                        if (game_mas[9] == 0) {
                            level_dialog.show();
                        } else {
                            flags[0] = 1;
                            if (setting_mas[1]==0){
                                Dialog.setMessage("За каждые 3 правильных ответа подряд будут начисляться очки. Максимальное количество очков, за которое выдается награда - 20");
                            }
                            else
                            {
                                Dialog.setMessage("Points will be awarded for every 3 correct answers in a row. The maximum number of points for which the award is given is 20");
                            }
                            Dialog.show();
                        }
                    }
                    if(flags[2]==2) {
                        if (game_mas[13] == 0) {
                            level_dialog.show();
                        } else {
                            flags[0] = 1;
                            if (setting_mas[1]==0){
                                Dialog.setMessage("За каждые 3 правильных ответа подряд будут начисляться очки. Максимальное количество очков, за которое выдается награда - 20");
                            }
                            else
                            {
                                Dialog.setMessage("Points will be awarded for every 3 correct answers in a row. The maximum number of points for which the award is given is 20");
                            }
                            Dialog.show();
                        }
                    }
                }

                // Practice sets its flag before the launch below, which reads flags directly
                // without a dialog.
                if(position==2){
                    flags[1]=1;
                }

                // Training only shows the instructions; the dialog's OK then starts TotalGame with
                // speed and practice both 0.
                if(position==0) {

                    if (setting_mas[1]==0){
                        Dialog.setMessage("Вам будет показан набор чисел от 1 до N. \nОдно число пропущено. \nНайдите это число");
                    }
                    else
                    {
                        Dialog.setMessage("You will be shown a set of numbers from 1 to N. \nOne number is missing. \nFind this number");
                    }
                    Dialog.show();

                }
                else if(position==2) {
                    Intent intent = new Intent(NumberMenu.this, TotalGame.class);
                    intent.putExtra( "level",String.valueOf(flags[2]));
                    intent.putExtra("practice",String.valueOf(flags[1]));
                    intent.putExtra("speed", String.valueOf(flags[0]));
                    intent.putExtra("bonus_mas",bonus_mas);
                    intent.putExtra("setting_mas", setting_mas);
                    intent.putExtra("flag_game","2");

                    startActivityForResult(intent,GAME);
                }

                // The level screen gets the full state through SendData, because its result
                // replaces every value in onActivityResult.
                if(position==3) {
                    Intent intent = new Intent(NumberMenu.this, OperationGameLevel.class);

                    SendData(intent);

                    intent.putExtra("level",String.valueOf(flags[2]));
                    intent.putExtra("flag_game","3");

                    startActivityForResult(intent,LEVEL);
                }
            }
        };




        CountList.setOnItemClickListener(itemListener);
    }

    /**
     * Switches to level 1 and appends four rows to states, using game_mas[7] and [8] for the first
     * two. It appends rather than replaces, so callers other than the first onCreate clear the
     * list first.
     */
    private void setInitialLevel1() {

        flags[2]=1;
        if (setting_mas[1]==0){
            GamesName = new String[] {"Тренировка", "Скорость", "Практика","Уровень"};
        }
        else
        {
            GamesName = new String[] {"Workout", "Speed", "Practice","Level"};
        }

        states.add(new State(GamesName[0], mImageIds[0],game_mas[7] ,1));
        states.add(new State(GamesName[1], mImageIds[1],game_mas[8] ,0));
        states.add(new State(GamesName[2], mImageIds[2]));
        states.add(new State(GamesName[3], mImageIds[3], flags[2] ,0));

    }

    /**
     * Same as setInitialLevel1 but for level 2, reading game_mas[11] and [12].
     */
    private void setInitialLevel2() {

        flags[2]=2;
        if (setting_mas[1]==0){
            GamesName = new String[] {"Тренировка", "Скорость", "Практика","Уровень"};
        }
        else
        {
            GamesName = new String[] {"Workout", "Speed", "Practice","Level"};
        }

        states.add(new State(GamesName[0], mImageIds[0],game_mas[11] ,1));
        states.add(new State(GamesName[1], mImageIds[1],game_mas[12] ,0));
        states.add(new State(GamesName[2], mImageIds[2]));
        states.add(new State(GamesName[3], mImageIds[3], flags[2] ,0));

    }

    /**
     * Applies a finished game or level-screen result. Anything other than RESULT_OK leaves all
     * state untouched.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == GAME) {
                // The list is emptied first, because setInitialLevel1/2 below append their four
                // rows.
                this.stateAdapter.clear();
                stateAdapter.notifyDataSetChanged();

                // All numeric extras come back as strings and are parsed with Integer.parseInt at
                // each use.
                String point = data.getStringExtra("current_point");
                String lev= data.getStringExtra("level");
                String speed=data.getStringExtra("speed");
                bonus_mas= data.getIntArrayExtra("bonus_mas");
                setting_mas= data.getIntArrayExtra("setting_mas");

                // Best training score per level is kept in achievment_mas[4] and [5], only for
                // non-speed games. Because the test is >=, an equal score rewrites the same value.
                if( Integer.parseInt(lev)==1&&Integer.parseInt(point)>=achievment_mas[4]&&Integer.parseInt(speed)==0)
                {
                    achievment_mas[4]=Integer.parseInt(point);
                }

                if( Integer.parseInt(lev)==2&&Integer.parseInt(point)>=achievment_mas[5]&&Integer.parseInt(speed)==0)
                {
                    achievment_mas[5]=Integer.parseInt(point);
                }
                // The first space-separated token of everyday_mas[0] is the target score used by
                // the two checks below.
                String[] separated = everyday_mas[0].split(" ");


                // everyday_mas[4] becomes "1" when a non-speed game reaches the target, unless it
                // already holds "2". Example: target 12 and 12 points set it.
                if( everyday_mas[4].equals("2")!=true&&Integer.parseInt(point)>=Integer.parseInt(separated[0])&&Integer.parseInt(speed)==0)
                {
                    everyday_mas[4]="1";
                }

                // Speed games need half the target, using integer division: a target of 13 needs 6
                // points.
                if( everyday_mas[6].equals("2")!=true&&Integer.parseInt(point)>=Integer.parseInt(separated[0])/2&&Integer.parseInt(speed)==1)
                {
                    everyday_mas[6]="1";
                }

                // Records the attempt before the stats change; WorkDatabase does nothing for speed
                // games.
                WorkDatabase(speed,lev,point);

                // Speed games award stars only for beating the level's best score, counting at
                // most up to 20.
                if( Integer.parseInt(speed)==1){

                    if( Integer.parseInt(lev)==1){

                        // Example: best 6 and 15 points add (15-6)/2 = 4 stars and make 15 the new
                        // best. With 25 points the gain is (20-6)/2 = 7 and the best becomes 20.
                        if( game_mas[8]<Integer.parseInt(point))
                        {
                            if(Integer.parseInt(point)>=20) {
                                summa_star = summa_star +((20-game_mas[8])/2);
                                game_mas[8]=20;
                            }
                            else{
                                summa_star = summa_star +((Integer.parseInt(point)-game_mas[8])/2);
                                game_mas[8]=Integer.parseInt(point);
                            }
                        }
                    }
                    else{

                        if(game_mas[12]<Integer.parseInt(point))
                        {
                            if(Integer.parseInt(point)>=20) {
                                summa_star = summa_star +((20-game_mas[12])/2);
                                game_mas[12]=20;
                            }
                            else{
                                summa_star = summa_star +((Integer.parseInt(point)-game_mas[12])/2);
                                game_mas[12]=Integer.parseInt(point);
                            }
                        }
                    }
                }
                else
                {
                    // Non-speed games raise training progress by half the points, capped at 100.
                    if( Integer.parseInt(lev)==1){
                        // Example: progress 96 plus 9/2 = 4 reaches 100 and is stored as 100.
                        if(game_mas[7]+Integer.parseInt(point)/2>=100)
                            game_mas[7]=100;
                        else{
                            game_mas[7]=game_mas[7]+Integer.parseInt(point)/2;
                        }
                    }
                    else{
                        if(game_mas[11]+Integer.parseInt(point)/2>=100)
                            game_mas[11]=100;
                        else{
                            game_mas[11]=game_mas[11]+Integer.parseInt(point)/2;
                        }
                    }
                }

                // While bonus_mas[1] is positive, each game's points are doubled and one use is
                // consumed: 7 points add 14.
                if(bonus_mas[1]>0) {
                    summa_point = summa_point + Integer.parseInt(point)*2;
                    bonus_mas[1]--;
                }
                else{
                    summa_point = summa_point + Integer.parseInt(point);
                }


                TextView infoTextView = findViewById(R.id.sum_point2);
                infoTextView.setText(String.valueOf(summa_point));

                infoTextView = findViewById(R.id.star_point);
                infoTextView.setText(String.valueOf(summa_star));


                // The list is rebuilt for the level the game reports, which also resets flags[2]
                // to that level.
                if (Integer.parseInt(lev) == 1) {
                    setInitialLevel1();
                }
                else{
                    setInitialLevel2();
                }

                // A new adapter is built over the same states list and attached. The field keeps
                // the first adapter, and later clear calls go through the field.
                StateAdapter stateAdapter = new StateAdapter(this, R.layout.list_item, states);
                CountList.setAdapter(stateAdapter);


                // The whole state is packed by Save and stored under "memory_game".
                ModuleSave= new  Save(summa_point, summa_star, time_bonus,achievment_mas,game_mas,bonus_mas,setting_mas,everyday_mas);
                saveArrayList("memory_game",ModuleSave.SaveInfo(SaveList));




            } else if (requestCode == LEVEL) {
                this.stateAdapter.clear();
                stateAdapter.notifyDataSetChanged();

                TextView infoTextView = findViewById(R.id.sum_point2);
                TextView infoTextView_1 = findViewById(R.id.star_point);;
                summa_point = Integer.parseInt(data.getStringExtra("current_point"));
                summa_star = Integer.parseInt(data.getStringExtra("current_star"));
                time_bonus=String.valueOf(data.getStringExtra("time_bonus"));
                achievment_mas=data.getIntArrayExtra("mas_ach");
                game_mas = data.getIntArrayExtra("game_mas");
                bonus_mas= data.getIntArrayExtra("bonus_mas");
                setting_mas= data.getIntArrayExtra("setting_mas");
                everyday_mas=data.getStringArrayExtra("everyday_mas");

                String lev = data.getStringExtra("level");

                infoTextView.setText(String.valueOf(summa_point));
                infoTextView_1.setText(String.valueOf(summa_star));

                // As with GAME, the list is rebuilt for the level the result names.
                if (Integer.parseInt(lev) == 1) {
                    setInitialLevel1();
                }
                else{
                    setInitialLevel2();
                }


                StateAdapter stateAdapter = new StateAdapter(this, R.layout.list_item, states);
                CountList.setAdapter(stateAdapter);

                ModuleSave= new  Save(summa_point, summa_star, time_bonus,achievment_mas,game_mas,bonus_mas,setting_mas,everyday_mas);
                saveArrayList("memory_game",ModuleSave.SaveInfo(SaveList));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result intent carries the current state back to the screen that opened this menu.
        Intent intent = new Intent(NumberMenu.this, CountList.class);
        SendData(intent);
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
     * Joins the list into one string with "<s>" between items and stores it under the given key in
     * the private "myPrefs" file.
     */
    private void saveArrayList(String name, ArrayList<String> list) {
        // сохраним массив в SharedPreferences с указанием ключа
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // преобразуем массив в строку, используя специальный разделитель между элементами
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append("<s>");
        }
        // Removes the trailing three-character "<s>" after the last item. An empty list stores "".
        if (list.size() > 0)
            sb.delete(sb.length() - 3, sb.length());
        editor.putString(name, sb.toString()).apply();
    }

    /**
     * Packs the full state into an intent using the same keys LoadInfoNumber reads, so the
     * receiving screen can load it the same way.
     */
    public void SendData(Intent intent){

        intent.putExtra( "current_point",String.valueOf(summa_point));
        intent.putExtra( "current_star",String.valueOf(summa_star));
        intent.putExtra( "time_bonus",String.valueOf(time_bonus));
        intent.putExtra("mas_ach",achievment_mas);
        intent.putExtra("game_mas", game_mas);
        intent.putExtra("bonus_mas", bonus_mas);
        intent.putExtra("setting_mas", setting_mas);
        intent.putExtra("everyday_mas",everyday_mas);

    }

    /**
     * The starting intent must carry every key below. A missing current_point or current_star
     * makes Integer.parseInt fail on null.
     */
    public void LoadInfoNumber(){

        summa_point = Integer.parseInt(getIntent().getExtras().getString("current_point"));
        summa_star = Integer.parseInt(getIntent().getExtras().getString("current_star"));
        // A missing time_bonus becomes the text "null", because String.valueOf turns a null object
        // into that string.
        time_bonus=String.valueOf(getIntent().getExtras().getString("time_bonus"));
        achievment_mas = getIntent().getExtras().getIntArray("mas_ach");

        game_mas = getIntent().getExtras().getIntArray("game_mas");
        bonus_mas = getIntent().getExtras().getIntArray("bonus_mas");
        setting_mas = getIntent().getExtras().getIntArray("setting_mas");
        everyday_mas = getIntent().getExtras().getStringArray("everyday_mas");

    }

    /**
     * Sets up the click sound with setting_mas[0], opens the database and shows the totals. It
     * needs LoadInfoNumber to have run first.
     */
    public void InitialMenuParam(){
        mAssetManager = getAssets();
        ClassSound = new Sound(mAssetManager,setting_mas[0]);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");

        contentValues = new ContentValues();
        // подключаемся к БД
        dbHelper = new DbHelper(this);
        // The writable database stays open for the life of the screen and is used by WorkDatabase.
        sqLiteDatabase= dbHelper.getWritableDatabase();

        TextView infoTextView = findViewById(R.id.sum_point2);
        infoTextView.setText(String.valueOf(summa_point));

        infoTextView = findViewById(R.id.star_point);
        infoTextView.setText(String.valueOf(summa_star));
    }

    /**
     * Logs a non-speed result as a numbered attempt in ACHIEVMENT for game 2 and keeps that
     * level's attempt list short.
     */
    public void WorkDatabase(String speed, String lev, String point){

        // Speed games (speed "1") are not recorded.
        if(Integer.parseInt(speed)==0){
            Integer attempt=0;

            contentValues.clear();

            contentValues.put("ID_GAME", 2);
            // id_t is the training id: 1 for level 1, and 2 for any other level value.
            Integer id_t=2;
            if(Integer.parseInt(lev)==1)
                id_t=1;
            contentValues.put("ID_TRAINING", id_t);

            String selectQuery = "SELECT num_attempt\n" +
                    "from ACHIEVMENT \n" +
                    "WHERE id_game=2 and id_training=?;";
            Cursor cursor= sqLiteDatabase.rawQuery(selectQuery, new String[]{ String.valueOf(id_t)});

            // The attempt number is read from the last row the query returns. With no rows it
            // stays 0, so the first insert is numbered 1.
            if (cursor != null && cursor.getCount()>0)
            {
                cursor.moveToLast();
                attempt=cursor.getInt(0);
            }
            cursor.close();

            contentValues.put("NUM_ATTEMPT", attempt+1);
            contentValues.put("RESULT", Integer.parseInt(point));
            Date currentDate = new Date();
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
            String dateText = dateFormat.format(currentDate);
            contentValues.put("DATARESULT", dateText);

            //insert data into database through contentValues

            sqLiteDatabase.insert("ACHIEVMENT",null,contentValues);

            // keep only the last attempts: drop the oldest and renumber the rest
            if(attempt>=5){
                ContentValues cv = new ContentValues();
                // Example: rows 1 to 5 exist, so attempt is 5 and the new row is 6. Row 1 is
                // deleted, then rows 2 to 6 become 1 to 5, leaving five attempts.
                sqLiteDatabase.delete("ACHIEVMENT", "id_game = 2 AND id_training = ? AND NUM_ATTEMPT = 1", new String[]{String.valueOf(id_t)});
                // Renumbering goes upward from 2, so each row moves into the number freed just
                // before it and never collides with a row still waiting.
                for(int x=2;x<=6;x++){
                    cv.clear();
                    cv.put("NUM_ATTEMPT", x-1);

                    sqLiteDatabase.update("ACHIEVMENT", cv, "id_game = 2 AND id_training = ? AND NUM_ATTEMPT = ?",
                            new String[] {String.valueOf(id_t),String.valueOf(x)} );
                }

            }


        }
    }
}
