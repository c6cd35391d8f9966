/*
 * Shows a four-row mode menu (training, speed, practice, level) for one of two levels. It takes
 * the player's progress arrays from the launching screen, starts the game screens and merges what
 * they return. onCreate loads the extras first, then builds the list, the dialogs, sound and
 * database, since all of them read setting_mas and game_mas. onActivityResult updates points,
 * stars, records, unlock flags and daily tasks, logs non-speed runs into the ACHIEVMENT table
 * through WorkDatabase, rebuilds the list and writes the whole state to shared preferences.
 * SendData hands the same state onward to the level screen or back to the caller.
 */
package com.example.memorygame;

import android.annotation.SuppressLint;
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

public class ChooseMenu extends AppCompatActivity {

    /**
     * Static, so these totals are shared by every instance of this activity in the process;
     * LoadInfoChoose overwrites them from the extras on each create.
     */
    private static int summa_point = 0, summa_star = 0;
    private static String time_bonus = "";
    /**
     * Slots read here: game_mas[17] and [21] hold training progress for level 1 and 2 (capped at
     * 100), [18] and [22] the best speed score (capped at 20), and [19] and [23] the speed-mode
     * unlock flags. flags[0] marks speed mode, flags[1] practice mode and flags[2] the current
     * level, 1 or 2.
     */
    int achievment_mas[] = new int[20], game_mas[] = new int[30], flags[] = new int[3];
    int bonus_mas[] = new int[5], setting_mas[] = new int[5];
    String everyday_mas[] = new String[10];
    private AssetManager mAssetManager;
    ListView CountList;
    StateAdapter stateAdapter;
    ArrayList<State> states = new ArrayList<State>();
    ArrayList<String> SaveList = new ArrayList<String>();
    /**
     * Replaced by a Russian or English array in setInitialLevel1 and setInitialLevel2, depending
     * on setting_mas[1].
     */
    private String[] GamesName = {"Тренировка", "Скорость", "Практика", "Уровень"};
    private int[] mImageIds = {
            R.drawable.game_1, R.drawable.game_2, R.drawable.game_3,
            R.drawable.game_4
    };
    private Save ModuleSave; //экз-р насж модуля для сохранения данных
    private Sound ClassSound; //экз-р класс звуков
    private int SoundClick; //переменная для звука клика
    /**
     * Request codes that tell onActivityResult whether the result came from TotalGame (GAME) or
     * OperationGameLevel (LEVEL).
     */
    private static final int  GAME=10;
    private static final int  LEVEL=11;
    DbHelper dbHelper; //переменная для сохранения данных
    SQLiteDatabase sqLiteDatabase; //переменная для сохранения данных
    ContentValues contentValues;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before setContentView, because Android rejects feature
        // requests once content has been added.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operation_menu);
        // Order matters: setInitialLevel1 reads setting_mas and game_mas, and InitialMenuParam
        // passes setting_mas[0] to Sound, so the extras must be loaded first.
        LoadInfoChoose();
        setInitialLevel1();
        InitialMenuParam();
        // Shared explanation dialog; its message is set before each show. OK launches TotalGame
        // under GAME, sending the three flags as strings plus the bonus and setting arrays and
        // flag_game "3".
        final AlertDialog Dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setMessage("")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ClassSound.playSound(SoundClick);
                        Intent intent2 = new Intent(ChooseMenu.this, TotalGame.class);
                        intent2.putExtra("level", String.valueOf(flags[2]));
                        intent2.putExtra("practice", String.valueOf(flags[1]));
                        intent2.putExtra("speed", String.valueOf(flags[0]));
                        intent2.putExtra("bonus_mas", bonus_mas);
                        intent2.putExtra("setting_mas", setting_mas);
                        intent2.putExtra("flag_game", "3");
                        startActivityForResult(intent2, GAME);
                    }
                })
                .create();
        String text,answer;
        // setting_mas[1] selects the language throughout this class: 0 gives the Russian texts,
        // any other value the English ones.
        if (setting_mas[1] == 0) {
            text = "Чтобы разблокировать этот режим необходимо 10% в режиме тренировки и 10 очков";
            answer = "Нет";
        } else {
            answer = "No";
            text = "To unlock this mode you need 10% in training mode and 10 points";
        }
        // Shown when speed mode is still locked for the current level; OK tries to buy the unlock
        // for 10 points.
        final AlertDialog level_dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setMessage(text)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Integer temp = 0;
                        // Example: with summa_point 15, game_mas[17] at 12 and level 1, the points
                        // drop to 5 and game_mas[19] becomes 1. With game_mas[17] at 8, only the
                        // "conditions not met" toast appears.
                        if (summa_point >= 10 && game_mas[17] >= 10 && flags[2] == 1) {
                            summa_point = summa_point - 10;
                            game_mas[19] = 1;
                            temp = 1;
                        } else if (summa_point >= 10 && game_mas[21] >= 10 && flags[2] == 2) {
                            summa_point = summa_point - 10;
                            game_mas[23] = 1;
                            temp = 1;
                        } else {
                            if (setting_mas[1] == 0) {
                                Toast toast = Toast.makeText(getApplicationContext(), "Не выполнены условия", Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), "Conditions not met", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                        // After a purchase the screen continues as if the unlocked speed row had
                        // been tapped: it refreshes the point counter, sets flags[0] and opens the
                        // explanation dialog, whose OK starts the game.
                        if (temp == 1) {
                            if (flags[2] == 1)
                                game_mas[19] = 1;
                            else
                                game_mas[23] = 1;

                            TextView infoTextView = findViewById(R.id.sum_point2);
                            infoTextView.setText(String.valueOf(summa_point));
                            flags[0] = 1;
                            if (setting_mas[1] == 0) {
                                Dialog.setMessage("За каждые 3 правильных ответа подряд будут начисляться очки. Максимальное количество очков, за которое выдается награда - 20");
                            } else {
                                Dialog.setMessage("Points will be awarded for every 3 correct answers in a row. The maximum number of points for which the award is given is 20");
                            }
                            Dialog.show();
                        }
                    }
                })
                .setNegativeButton(answer, new DialogInterface.OnClickListener() {
                    // The negative button only closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        CountList = findViewById(R.id.CountList);
        // The adapter is bound to states, which setInitialLevel1 has already filled with the level
        // 1 rows.
        stateAdapter = new StateAdapter(this, R.layout.list_item, states);
        CountList.setAdapter(stateAdapter);
        AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ClassSound.playSound(SoundClick);
                // The speed and practice flags are reset on every tap, so an earlier choice does
                // not carry into the next launch.
                flags[0] = 0;
                flags[1] = 0;
                // Row 1 is speed mode: if it is locked for the current level, the unlock dialog
                // opens; otherwise flags[0] is set and the explanation dialog opens, and its OK
                // starts the game.
                if (position == 1) {
                    if (flags[2] == 1) {
                        if (game_mas[19] == 0) {
                            level_dialog.show();
                        } else {
                            flags[0] = 1;
                            if (setting_mas[1] == 0) {
                                Dialog.setMessage("За каждые 3 правильных ответа подряд будут начисляться очки. Максимальное количество очков, за которое выдается награда - 20");
                            } else {
                                Dialog.setMessage("Points will be awarded for every 3 correct answers in a row. The maximum number of points for which the award is given is 20");
                            }
                            Dialog.show();
                        }
                    }
                    if (flags[2] == 2) {
                        if (game_mas[23] == 0) {
                            level_dialog.show();
                        } else {
                            flags[0] = 1;
                            if (setting_mas[1] == 0) {
                                Dialog.setMessage("За каждые 3 правильных ответа подряд будут начисляться очки. Максимальное количество очков, за которое выдается награда - 20");
                            } else {
                                Dialog.setMessage("Points will be awarded for every 3 correct answers in a row. The maximum number of points for which the award is given is 20");
                            }
                            Dialog.show();
                        }
                    }
                }
                // Row 2, practice, sets flags[1] and starts TotalGame at once, without a dialog.
                if (position == 2) {
                    flags[1] = 1;
                }
                // Row 0, training, keeps both mode flags at 0 and starts the game only from the
                // dialog's OK.
                if (position == 0) {
                    if (setting_mas[1] == 0) {
                        Dialog.setMessage("Вам будет показано текстовое представление числа. \nНайдите это число.");
                    } else {
                        Dialog.setMessage("You will be shown a text representation of the number. \nFind this number.");
                    }
                    Dialog.show();
                } else if (position == 2) {
                    Intent intent2 = new Intent(ChooseMenu.this, TotalGame.class);
                    intent2.putExtra("level", String.valueOf(flags[2]));
                    intent2.putExtra("practice", String.valueOf(flags[1]));
                    intent2.putExtra("speed", String.valueOf(flags[0]));
                    intent2.putExtra("bonus_mas", bonus_mas);
                    intent2.putExtra("setting_mas", setting_mas);
                    intent2.putExtra("flag_game", "3");
                    startActivityForResult(intent2, GAME);
                }
                // Row 3 opens the level screen with the full state from SendData plus the current
                // level and flag_game "4"; its result comes back under LEVEL.
                if (position == 3) {
                    Intent intent2 = new Intent(ChooseMenu.this, OperationGameLevel.class);
                    SendData(intent2);
                    intent2.putExtra("level", String.valueOf(flags[2]));
                    intent2.putExtra("flag_game", "4");
                    startActivityForResult(intent2, LEVEL);
                }
            }
        };
        CountList.setOnItemClickListener(itemListener);
    }

    @SuppressLint("SetTextI18n")
    private void setInitialLevel1() {
        flags[2] = 1;
        if (setting_mas[1] == 0) {
            GamesName = new String[] {"Тренировка","Скорость", "Практика", "Уровень"};
        } else {
            GamesName = new String[] {"Workout","Speed", "Practice", "Level"};
        }
        states.add(new State(GamesName[0], mImageIds[0], game_mas[17], 1));
        states.add(new State(GamesName[1], mImageIds[1], game_mas[18], 0));
        states.add(new State(GamesName[2], mImageIds[2]));
        states.add(new State(GamesName[3], mImageIds[3], flags[2], 0));
    }

    @SuppressLint("SetTextI18n")
    private void setInitialLevel2() {
        flags[2] = 2;
        if (setting_mas[1] == 0) {
            GamesName = new String[] {"Тренировка", "Скорость", "Практика", "Уровень"};
        } else {
            GamesName = new String[] {"Workout", "Speed", "Practice", "Level"};
        }
        states.add(new State(GamesName[0], mImageIds[0], game_mas[21], 1));
        states.add(new State(GamesName[1], mImageIds[1], game_mas[22], 0));
        states.add(new State(GamesName[2], mImageIds[2]));
        states.add(new State(GamesName[3], mImageIds[3], flags[2], 0));
    }

    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == GAME) {
                stateAdapter.clear();
                stateAdapter.notifyDataSetChanged();
                // The game returns its score, level and speed flag as strings, which are parsed at
                // each use; the bonus and setting arrays are replaced by the returned ones.
                String point = data.getStringExtra("current_point");
                String lev = data.getStringExtra("level");
                String speed = data.getStringExtra("speed");

                bonus_mas = data.getIntArrayExtra("bonus_mas");
                setting_mas = data.getIntArrayExtra("setting_mas");
                String[] separated;
                // A non-speed run raises the per-level record in achievment_mas[6] (level 1) or
                // [7] (level 2) when the score at least matches it.
                if ((Integer.parseInt(lev) == 1) && (Integer.parseInt(point) >= achievment_mas[6]) && (Integer.parseInt(speed) == 0))
                {achievment_mas[6] = Integer.parseInt(point);}
                if ((Integer.parseInt(lev) == 2) && (Integer.parseInt(point) >= achievment_mas[7]) && (Integer.parseInt(speed) == 0))
                {achievment_mas[7] = Integer.parseInt(point);}
                // The part of everyday_mas[0] before the first space is read as the daily target
                // score. Example: with target 30, a non-speed score of 30 sets everyday_mas[4] to
                // "1", and a speed score of 15 (half of 30) sets everyday_mas[6] to "1", unless
                // either is already "2".
                separated = everyday_mas[0].split(" ");
                if ((!everyday_mas[4].equals("2")) && Integer.parseInt(point) >= Integer.parseInt(separated[0]) && (Integer.parseInt(speed) == 0)) {
                    everyday_mas[4] = "1";
                }
                if ((!everyday_mas[6].equals("2")) && (Integer.parseInt(point) >= Integer.parseInt(separated[0]) / 2 && (Integer.parseInt(speed) == 1))) {
                    everyday_mas[6] = "1";
                }
                // WorkDatabase records only runs with speed "0".
                WorkDatabase(speed, lev, point);
                // Speed mode awards stars equal to half the improvement over the stored best,
                // which is capped at 20. Example: best 8, score 14 gives 3 stars and best 14;
                // score 25 gives (20-8)/2 = 6 stars and best 20. With integer division, 8 to 13
                // gives 2.
                if (Integer.parseInt(speed) == 1) {
                    if (Integer.parseInt(lev) == 1) {
                        if (game_mas[18] < Integer.parseInt(point)) {
                            if (Integer.parseInt(point) >= 20) {
                                summa_star = summa_star + (20 - game_mas[18]) / 2;
                                game_mas[18] = 20;
                            } else {
                                summa_star = summa_star + (Integer.parseInt(point) - game_mas[18]) / 2;
                                game_mas[18] = Integer.parseInt(point);

                            }
                        }
                    } else {
                        if (game_mas[22] < Integer.parseInt(point)) {
                            if (Integer.parseInt(point) >= 20) {
                                summa_star = summa_star + (20 - game_mas[22]) / 2;
                                game_mas[22] = 20;
                            } else {
                                summa_star = summa_star + (Integer.parseInt(point) - game_mas[22]) / 2;
                                game_mas[22] = Integer.parseInt(point);
                            }
                        }
                    }
                } else {
                    // Other runs add half the score to the training progress, capped at 100.
                    // Example: 95 + 12/2 = 101 is stored as 100.
                    if (Integer.parseInt(lev) == 1) {
                        if (game_mas[17] + Integer.parseInt(point) / 2 >= 100) {
                            game_mas[17] = 100;
                        } else {
                            game_mas[17] = game_mas[17] + Integer.parseInt(point) / 2;
                        }
                    } else {
                        if (game_mas[21] + Integer.parseInt(point) / 2 >= 100) {
                            game_mas[21] = 100;
                        } else {
                            game_mas[21] = game_mas[21] + Integer.parseInt(point) / 2;
                        }
                    }
                }
                // bonus_mas[1] counts the remaining doubled rewards: while it is positive, the
                // score is added twice over and the count drops by one.
                if (bonus_mas[1] > 0) {
                    summa_point = summa_point + Integer.parseInt(point) * 2;
                    bonus_mas[1] = bonus_mas[1] - 1;
                } else {
                    summa_point = summa_point + Integer.parseInt(point);
                }
                TextView infoTextView = findViewById(R.id.sum_point2);
                infoTextView.setText(String.valueOf(summa_point));
                infoTextView = findViewById(R.id.star_point);
                infoTextView.setText(String.valueOf(summa_star));
                // The list is rebuilt for the returned level with a new adapter, and then the
                // merged state is saved under the key "memory_game".
                if (Integer.parseInt(lev) == 1)
                    setInitialLevel1();
                else
                    setInitialLevel2();
                StateAdapter stateAdapter = new StateAdapter(this, R.layout.list_item, states);
                CountList.setAdapter(stateAdapter);
                saveArrayList("memory_game", (ModuleSave = new Save(summa_point, summa_star, time_bonus, achievment_mas, game_mas, bonus_mas, setting_mas, everyday_mas)).SaveInfo(SaveList));
            } else if (requestCode == LEVEL) {

                // The level screen returns the entire state, which replaces every field here
                // instead of being merged.
                stateAdapter.clear();
                stateAdapter.notifyDataSetChanged();
                TextView infoTextView = findViewById(R.id.sum_point2);
                TextView infoTextView_1 = findViewById(R.id.star_point);
                summa_point = Integer.parseInt(data.getStringExtra("current_point"));
                summa_star = Integer.parseInt(data.getStringExtra("current_star"));
                time_bonus = String.valueOf(data.getStringExtra("time_bonus"));

                achievment_mas = data.getIntArrayExtra("mas_ach");
                game_mas = data.getIntArrayExtra("game_mas");
                bonus_mas = data.getIntArrayExtra("bonus_mas");
                setting_mas = data.getIntArrayExtra("setting_mas");
                everyday_mas = data.getStringArrayExtra("everyday_mas");
                // The returned level decides which level's rows the rebuilt list shows.
                String lev = data.getStringExtra("level");
                infoTextView.setText(String.valueOf(summa_point));
                infoTextView_1.setText(String.valueOf(summa_star));
                if (Integer.parseInt(lev) == 1)
                    setInitialLevel1();
                else
                    setInitialLevel2();
                StateAdapter stateAdapter = new StateAdapter(this, R.layout.list_item, states);
                CountList.setAdapter(stateAdapter);
                saveArrayList("memory_game", (ModuleSave = new Save(summa_point, summa_star, time_bonus, achievment_mas, game_mas, bonus_mas, setting_mas, everyday_mas)).SaveInfo(SaveList));
            }
        }
    }

    /**
     * Packs the current state into the result intent, so the caller picks up the points, flags and
     * arrays changed here, then closes the screen.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, CountList.class);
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

    @SuppressLint("SetTextI18n")
    private void saveArrayList(String KEY, ArrayList<String> game) {
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();


        StringBuilder sb = new StringBuilder();
        for (String s : game) {
            sb.append(s).append("<s>");
        }
        if (game.size() > 0)
            sb.delete(sb.length() - 3, sb.length());

        editor.putString(KEY, sb.toString()).apply();

    }

    /**
     * These keys must match the ones read by LoadInfoChoose and by the LEVEL branch of
     * onActivityResult.
     */
    public void SendData(Intent intent) {
        intent.putExtra("current_point", String.valueOf(summa_point));
        intent.putExtra("current_star", String.valueOf(summa_star));
        intent.putExtra("time_bonus", String.valueOf(time_bonus));
        intent.putExtra("mas_ach", achievment_mas);
        intent.putExtra("game_mas", game_mas);
        intent.putExtra("bonus_mas", bonus_mas);
        intent.putExtra("setting_mas", setting_mas);
        intent.putExtra("everyday_mas", everyday_mas);
    }

    /**
     * Needs every one of these extras in the launching intent: if current_point or current_star is
     * missing, parseInt receives null and throws NumberFormatException, and a missing time_bonus
     * becomes the text "null".
     */
    public void LoadInfoChoose() {
        summa_point = Integer.parseInt(getIntent().getExtras().getString("current_point"));
        summa_star = Integer.parseInt(getIntent().getExtras().getString("current_star"));
        time_bonus = String.valueOf(getIntent().getExtras().getString("time_bonus"));
        achievment_mas = getIntent().getExtras().getIntArray("mas_ach");
        game_mas = getIntent().getExtras().getIntArray("game_mas");
        bonus_mas = getIntent().getExtras().getIntArray("bonus_mas");
        setting_mas = getIntent().getExtras().getIntArray("setting_mas");
        everyday_mas = getIntent().getExtras().getStringArray("everyday_mas");
    }

    /**
     * Must run after LoadInfoChoose because it passes setting_mas[0] to Sound. The writable
     * database opened here is kept for WorkDatabase.
     */
    public void InitialMenuParam(){
        mAssetManager = getAssets();
        ClassSound = new Sound(mAssetManager,setting_mas[0]);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
        contentValues = new ContentValues(); //умный набо4 для работы с базой данных
        dbHelper = new DbHelper(this); //экз-р класса
        sqLiteDatabase = dbHelper.getWritableDatabase(); //получаем основную точку работы с базной данных
        TextView infoTextView = findViewById(R.id.sum_point2);
        infoTextView.setText(String.valueOf(summa_point));
        infoTextView = findViewById(R.id.star_point);
        infoTextView.setText(String.valueOf(summa_star));
    }
    /**
     * For non-speed runs, inserts a row for game 5 and training id 1 or 2 with the next attempt
     * number, the score and a timestamp. It then keeps a rolling window of attempts: once the
     * previous number reaches 5, row 1 is deleted and rows 2 to 6 are renumbered 1 to 5.
     */
    public void WorkDatabase(String speed, String lev,String point){
        if (Integer.parseInt(speed) == 0) {
            Integer id_t,num_attempt = 0;
            contentValues.clear();//очищаем значение переменной
            contentValues.put("ID_GAME", 5);//добавляем в cv параметры
            if (Integer.parseInt(lev) == 1)
                id_t = 1;
            else
                id_t = 2;
            contentValues.put("ID_TRAINING",id_t);//добавляем в cv параметры


            // делаем запрос номеров попыток из таблицы ACHIEVMENT, получаем Cursor
            String query = "SELECT num_attempt\n" +
                    "from ACHIEVMENT \n" +
                    "WHERE id_game=5 and id_training=?;";
            // The attempt number is taken from the last row of the cursor; with no rows it stays
            // 0, so the first run is stored as attempt 1.
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(id_t)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                num_attempt = cursor.getInt(0);
            }
            cursor.close();
            contentValues.put("NUM_ATTEMPT", num_attempt + 1);//добавляем в cv параметры
            contentValues.put("RESULT", Integer.parseInt(point));//добавляем в cv параметры
            Date currentDate = new Date();
            // Day, month, four-digit year and 24-hour time, formatted in the device locale.
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
            String dateText = dateFormat.format(currentDate);
            contentValues.put("DATARESULT", dateText);//добавляем в cv параметры
            sqLiteDatabase.insert("ACHIEVMENT", null, contentValues);//вставляем набор значений из CV в базу данных
            // Example: attempts 1 to 5 exist, so this run is stored as 6. Deleting attempt 1 and
            // shifting 2 to 6 down by one leaves attempts 1 to 5 again.
            if (num_attempt >= 5) {
                ContentValues cv = new ContentValues();
                // удаляем устаревшие
                sqLiteDatabase.delete("ACHIEVMENT", "id_game = 5 AND id_training = ? AND NUM_ATTEMPT = 1", new String[]{String.valueOf(id_t)});
                for (int x = 2; x <= 6; x++) {
                    cv.clear();//очищаем значение переменной
                    cv.put("NUM_ATTEMPT", x - 1);//добавляем в cv параметры
                    sqLiteDatabase.update("ACHIEVMENT", cv, "id_game = 5 AND id_training = ? AND NUM_ATTEMPT = ?", new String[]{String.valueOf(id_t), String.valueOf(x)});
                }
            }
        }
    }
}
