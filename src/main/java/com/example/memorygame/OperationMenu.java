/*
 * Shows the arithmetic-sign mode menu as a list of training, speed, practice and level rows, and
 * sends each choice to a game screen. The player's whole state comes in the starting Intent, is
 * read by LoadInfoOperation and is then shared through the fields: score and star totals, the
 * game_mas progress array, bonuses, settings and daily tasks. A TotalGame result updates scores,
 * progress, achievements and daily tasks, logs non-speed results in the ACHIEVMENT table through
 * WorkDatabase, rebuilds the list and saves everything through Save and saveArrayList. An
 * OperationGameLevel result replaces the state wholesale, and Back hands the state to the caller
 * via SendData.
 */
package com.example.memorygame;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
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

public class OperationMenu extends AppCompatActivity
{
    ListView CountList;
    /**
     * Replaced by the caller's array in LoadInfoOperation, so the length 20 matters only until
     * then; indexes 0 and 1 hold the best non-speed score for levels 1 and 2.
     */
    int[] achievment_mas= new int[20];
    /**
     * Also replaced on load. For level 1, index 0 is training progress capped at 100, index 1 the
     * best speed score capped at 20, and index 2 the speed-mode unlock flag; level 2 uses indexes
     * 4, 5 and 6 the same way.
     */
    int[] game_mas = new int[30];
    /**
     * flags[0] is the speed choice and flags[1] the practice choice, each 0 or 1; flags[2] is the
     * current level, 1 or 2. All three go to TotalGame as strings.
     */
    int[] flags = new int[3];
    /**
     * Static, so every instance of this activity shares these totals; LoadInfoOperation and the
     * LEVEL result overwrite them, and speed results add stars.
     */
    private static int summa_point=0, summa_star=0;
    private static String time_bonus="";
    /**
     * bonus_mas[1] counts the remaining games whose points are doubled; setting_mas[0] is handed
     * to Sound and setting_mas[1] picks the language, with 0 meaning Russian.
     */
    int[] bonus_mas = new int[5];
    int[] setting_mas = new int[5];
    /**
     * everyday_mas[0] starts with the daily score target before its first space; entries 4 and 6
     * are set to "1" when their daily task is met, and are left alone while they hold "2".
     */
    String[] everyday_mas = new String[10];
    /**
     * Request codes that let onActivityResult tell a TotalGame result from an OperationGameLevel
     * result.
     */
    private static final int GAME = 10;
    private static final int LEVEL = 11;

    // инициализация звуков для игры
    private Sound ClassSound;

    // инициализация переменной, для хранения информации звука
    private int SoundClick;

    // объект для сохранения информации
    private Save ModuleSave;

    /**
     * Row titles in list-position order; setInitialLevel1 and setInitialLevel2 replace the array
     * with the Russian or English set.
     */
    private String[] GamesName ={"Тренировка", "Скорость", "Практика", "Уровень"};

    // инициализация объекта AssetManager для работы со звуками
    private AssetManager mAssetManager;

    // инициализация объекта для работы со базой данных
    DbHelper dbHelper;
    /**
     * Reused for every insert in WorkDatabase and cleared at the start of each use.
     */
    ContentValues contentValues;
    SQLiteDatabase sqLiteDatabase;

    /**
     * Icons in the same position order as GamesName.
     */
    private int[] mImageIds = {R.drawable.game_1, R.drawable.game_2, R.drawable.game_3, R.drawable.game_4};

    /**
     * Order matters: LoadInfoOperation fills setting_mas and game_mas, which setInitialLevel1,
     * InitialMenuParam and the language checks of both dialogs below read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // делаем нижнюю панель навигации черной
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        // requestWindowFeature has to run before setContentView adds content, so it comes first
        // here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // вывод компонентов на экран из layout-a
        setContentView(R.layout.operation_menu);

        // загрузка сохраненной информации и результатов
        LoadInfoOperation();

        // создание списка состояния объектов и начальное значение
        setInitialLevel1();

        // инициализация звуков, базы данных и полей счета
        InitialMenuParam();

        // Создаем диалоговое окно
        final AlertDialog Dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setMessage("")
                .setPositiveButton("OK",  new DialogInterface.OnClickListener()
                {
                    // This OK button is shared by the training and speed rows. The click handler
                    // sets flags and the message first; OK then starts TotalGame with level,
                    // practice and speed, and uses request code GAME so the result lands in the
                    // GAME branch.
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // проигрываем звук при нажатии кнопки
                        ClassSound.playSound(SoundClick);

                        // переходим на новое активити
                        final Intent intent = new Intent(OperationMenu.this, TotalGame.class); // переходим на будущее активити
                        intent.putExtra("level", String.valueOf(flags[2]));
                        intent.putExtra("practice", String.valueOf(flags[1]));
                        intent.putExtra("speed", String.valueOf(flags[0]));
                        intent.putExtra("bonus_mas", bonus_mas);
                        intent.putExtra("setting_mas", setting_mas);
                        intent.putExtra("flag_game", "1");
                        startActivityForResult(intent, GAME);
                    }
                }).create();

        // если включен русский язык
        String text_level_dialog, button_level_dialog;
        // The dialog text is fixed when the dialog is built, so a language change takes effect
        // only when the activity is created again.
        if(setting_mas[1]==0) {
            text_level_dialog = "Чтобы разблокировать этот режим необходимо 10% в режиме тренировки и 10 очков";
            button_level_dialog = "Нет";
        }
        else
        {
            text_level_dialog = "To unlock this mode you need 10% in training mode and 10 points";
            button_level_dialog = "No";
        }

        // Создаем диалоговое окно, которое выводит сообщение, если недостаточно очков и определенный прогресс
        final AlertDialog level_dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setMessage(text_level_dialog)
                .setPositiveButton("OK",  new DialogInterface.OnClickListener()
                {
                    // Unlock rule for speed mode: it needs 10 points and at least 10 training
                    // progress on the current level, and it costs the 10 points. For example, with
                    // summa_point 25 and game_mas[0] 12 on level 1, summa_point drops to 15,
                    // game_mas[2] becomes 1 and the speed description opens.
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Set to 1 only when one of the two unlock branches succeeds.
                        Integer temp = 0;

                        // если 1 уровень
                        if((summa_point>=10) && game_mas[0]>=10 && flags[2]==1)
                        {
                            // вычисляем сумму баллов
                            summa_point-=10;
                            // Marks level 1 speed mode as unlocked, so later clicks on the speed
                            // row skip this dialog.
                            game_mas[2]=1;

                            temp=1;

                        } else if((summa_point>=10) && game_mas[4]>=10 && flags[2]==2) {
                            // вычисляем сумму баллов
                            summa_point-=10;
                            // The level 2 counterpart, using training progress game_mas[4] and
                            // unlock flag game_mas[6].
                            game_mas[6]=1;

                            temp=1;
                        }
                        // если условия не выполнены
                        else {

                            // если включен русский язык
                            if (setting_mas[1] == 0) {
                                Toast toast = Toast.makeText(getApplicationContext(),
                                        "Не выполнены условия",
                                        Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(),
                                        "Conditions not met",
                                        Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }

                        // After an unlock, the new total is shown and the speed description opens
                        // at once, so OK there starts the game. The new values stay in memory;
                        // they reach storage with the next save after a game result, or go back to
                        // the caller in onBackPressed.
                        if(temp==1)
                        {
                            // вывод суммы очков на экран TextView
                            TextView infoTextView = findViewById(R.id.sum_point2);
                            infoTextView.setText(String.valueOf(summa_point));

                            // определяем флаг скорости
                            flags[0]=1;

                            // если включен русский язык
                            if (setting_mas[1] == 0) {
                                Dialog.setMessage("За каждые 3 правильных ответа подряд будут начисляться очки. " +
                                        "Максимальное количество очков, за которое выдается награда - 20");
                            } else {
                                Dialog.setMessage("Points will be awarded for every 3 correct answers in a row. " +
                                        "The maximum number of points " +
                                        "for which the award is given is 20");
                            }
                            Dialog.show();
                        }
                    }
                }).setNegativeButton(button_level_dialog, new DialogInterface.OnClickListener() {
                    // No only closes the dialog; nothing is spent or unlocked.
                    public void onClick(DialogInterface dialog, int id) {
                    }}).create();

        CountList = findViewById(R.id.CountList);
        // The adapter is built over states, which setInitialLevel1 has already filled.
        stateAdapter = new StateAdapter(this, R.layout.list_item, states);
        CountList.setAdapter(stateAdapter);

        // устанавливаем слушатель
        AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener()
        {
            // Speed and practice are reset on every click so that an earlier choice does not carry
            // into the next launch.
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // проигрываем звук при нажатии кнопок
                ClassSound.playSound(SoundClick);

                // переменные для обмена данных между активити
                flags[0]=0;
                flags[1]=0;

                // flags[2] decides which unlock flag is checked: game_mas[2] on level 1,
                // game_mas[6] on level 2. A locked mode opens level_dialog instead of the game.
                if(position==1)
                {
                    if(flags[2]==1)
                    {
                        if(game_mas[2]==0) {
                            level_dialog.show();
                        }
                        else
                        {
                            // определяем флаг скорости
                            flags[0]=1;

                            // если включен русский язык
                            if (setting_mas[1] == 0) {
                                Dialog.setMessage("За каждые 3 правильных ответа подряд будут начисляться очки. " +
                                        "Максимальное количество очков, за которое выдается награда - 20");
                            } else {
                                Dialog.setMessage("Points will be awarded for every 3 correct answers in a row. " +
                                        "The maximum number of points " +
                                        "for which the award is given is 20");
                            }
                            Dialog.show();
                        }
                    }
                    if(flags[2]==2)
                    {
                        if(game_mas[6]==0) {
                            level_dialog.show();
                        }
                        else
                        {
                            // определяем флаг скорости
                            flags[0]=1;

                            // если включен русский язык
                            if (setting_mas[1] == 0) {
                                Dialog.setMessage("За каждые 3 правильных ответа подряд будут начисляться очки. " +
                                        "Максимальное количество очков, за которое выдается награда - 20");
                            } else {
                                Dialog.setMessage("Points will be awarded for every 3 correct answers in a row. " +
                                        "The maximum number of points " +
                                        "for which the award is given is 20");
                            }
                            Dialog.show();
                        }
                    }
                }

                // Practice sets its flag and, below, starts TotalGame directly without a
                // description dialog.
                if(position==2)
                {
                    flags[1]=1;
                }

                // Training shows its description first; the Dialog's OK then starts the game with
                // speed and practice both 0.
                if(position==0)
                {
                    // если включен русский язык
                    if (setting_mas[1] == 0) {
                        Dialog.setMessage("Определите, какой знак в математическом выражении скрыт под знаком" +
                                " вопроса");
                    } else {
                        Dialog.setMessage("Determine which mark in a mathematical expression is hidden " +
                                "under the question mark");
                    }

                    Dialog.show();
                }
                else if(position==2)
                {
                    // The same extras as the Dialog's OK, but with flags[1] now 1.
                    final Intent intent = new Intent(OperationMenu.this, TotalGame.class); // переходим на будущее активити
                    intent.putExtra("level", String.valueOf(flags[2]));
                    intent.putExtra("practice", String.valueOf(flags[1]));
                    intent.putExtra("speed", String.valueOf(flags[0]));
                    intent.putExtra("bonus_mas", bonus_mas);
                    intent.putExtra("setting_mas", setting_mas);
                    intent.putExtra("flag_game", "1");
                    startActivityForResult(intent, GAME);
                }

                // The level screen gets the whole state through SendData, since its result
                // replaces all of it.
                if(position==3)
                {
                    final Intent intent = new Intent(OperationMenu.this, OperationGameLevel.class); // переходим на будущее активити
                    SendData(intent);
                    intent.putExtra("level", String.valueOf(flags[2]));
                    intent.putExtra("flag_game", "1");
                    startActivityForResult(intent, LEVEL);
                }
            }
        };

        CountList.setOnItemClickListener(itemListener);
    }

    /**
     * Switches the menu to level 1 and appends its four rows: training with game_mas[0], speed
     * with game_mas[1], practice with no value, and level showing flags[2]. It only appends, so
     * states must be empty beforehand for the list to keep four rows.
     */
    private void setInitialLevel1() {

        flags[2]=1;
        // если включен русский язык
        if (setting_mas[1] == 0) {
            GamesName =new String[] {"Тренировка", "Скорость", "Практика", "Уровень"};
        } else {
            GamesName =new String[] {"Workout", "Speed", "Practice", "Level"};
        }

        states.add(new State(GamesName[0], mImageIds[0], game_mas[0], 1));
        states.add(new State(GamesName[1], mImageIds[1], game_mas[1], 0));
        states.add(new State(GamesName[2], mImageIds[2]));
        states.add(new State(GamesName[3], mImageIds[3], flags[2], 0));
    }

    /*------------------------бегущий список - операции уровень 2-------------------------------------*/
    private void setInitialLevel2() {

        // Level 2 version of setInitialLevel1; its training and speed rows read game_mas[4] and
        // game_mas[5].
        flags[2]=2;
        // если включен русский язык
        if (setting_mas[1] == 0) {
            GamesName =new String[] {"Тренировка", "Скорость", "Практика", "Уровень"};
        } else {
            GamesName =new String[] {"Workout", "Speed", "Practice", "Level"};
        }

        states.add(new State(GamesName[0], mImageIds[0], game_mas[4], 1));
        states.add(new State(GamesName[1], mImageIds[1], game_mas[5], 0));
        states.add(new State(GamesName[2], mImageIds[2]));
        states.add(new State(GamesName[3], mImageIds[3], flags[2], 0));
    }

    /**
     * Backing list of the menu rows; both level setup methods append to it.
     */
    ArrayList<State> states = new ArrayList<State>();
    StateAdapter stateAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, and such a result must carry the extras read below; any other
        // result leaves the menu unchanged.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == GAME)
            {
                // The level setup methods below only append, so the rebuild relies on this clear
                // leaving no rows.
                stateAdapter.clear();
                stateAdapter.notifyDataSetChanged();

                // Numbers come back as strings and are parsed where used: point is the finished
                // game's score, lev its level and speed 1 for speed mode.
                final String point = data.getStringExtra("current_point");
                String lev = data.getStringExtra("level");
                String speed = data.getStringExtra("speed");
                bonus_mas = data.getIntArrayExtra("bonus_mas");
                // These replace the local arrays with the game's returned copies, so the bonus
                // check below sees the game's value.
                setting_mas = data.getIntArrayExtra("setting_mas");

                // сохраняем максимальное количество очков для достижений
                if(Integer.parseInt(lev)==1 && Integer.parseInt(point)>=achievment_mas[0] && Integer.parseInt(speed)==0)
                {
                    achievment_mas[0]=Integer.parseInt(point);
                }

                if(Integer.parseInt(lev)==2 && Integer.parseInt(point)>=achievment_mas[1] && Integer.parseInt(speed)==0)
                {
                    achievment_mas[1]=Integer.parseInt(point);
                }

                // отмечаем выполнение ежедневного задания
                String[] separated = everyday_mas[0].split(" ");
                if(!everyday_mas[4].equals("2") && Integer.parseInt(point)>=Integer.parseInt(separated[0]) && Integer.parseInt(speed)==0)
                {
                    everyday_mas[4]="1";
                }

                // отмечаем выполнение ежедневного задания
                if(!everyday_mas[6].equals("2") && Integer.parseInt(point)>=Integer.parseInt(separated[0])/2 && Integer.parseInt(speed)==1)
                {
                    everyday_mas[6]="1";
                }

                // вызываем метод работы с базой данных
                WorkDatabase(speed, lev, point);

                // Speed mode keeps the best score per level, capped at 20, and gives one star per
                // two points of improvement. With game_mas[1] at 6, point 14 adds (14-6)/2 = 4
                // stars and stores 14, while point 25 adds (20-6)/2 = 7 and stores 20. A score no
                // better than the stored best changes nothing.
                if(Integer.parseInt(speed)==1) {
                    if (Integer.parseInt(lev) == 1) {
                        if (game_mas[1] < Integer.parseInt(point)) {
                            if (Integer.parseInt(point) >= 20) {
                                summa_star += (20-game_mas[1]) / 2;
                                game_mas[1] = 20;
                            } else {
                                summa_star += (Integer.parseInt(point)-game_mas[1]) / 2;
                                game_mas[1] = Integer.parseInt(point);
                            }
                        }
                    } else {
                        if (game_mas[5] < Integer.parseInt(point)) {
                            if (Integer.parseInt(point) >= 20) {
                                summa_star += (20-game_mas[5]) / 2;
                                game_mas[5] = 20;
                            } else {
                                summa_star += (Integer.parseInt(point)-game_mas[5]) / 2;
                                game_mas[5] = Integer.parseInt(point);
                            }
                        }
                    }
                }
                else
                {
                    // Other modes add half the score to training progress, capped at 100; progress
                    // 95 with point 12 gives 95+6 = 101, which is stored as 100.
                    if(Integer.parseInt(lev)==1)
                    {
                        if ((game_mas[0] + Integer.parseInt(point) / 2) >= 100) {
                            game_mas[0] = 100;
                        } else {
                            game_mas[0] += Integer.parseInt(point) / 2;
                        }
                    }
                    else
                    {
                        if ((game_mas[4] + Integer.parseInt(point) / 2) >= 100) {
                            game_mas[4] = 100;
                        } else {
                            game_mas[4] += Integer.parseInt(point) / 2;
                        }
                    }
                }

                // проверяем бонус увеличения очков на 100%
                if (bonus_mas[1] > 0) {
                    // While the doubling bonus is active the score counts twice and the bonus
                    // loses one game; point 7 adds 14 while bonus_mas[1] goes from 3 to 2.
                    summa_point += Integer.parseInt(point) * 2;

                    // уменьшаем время действия бонуса
                    bonus_mas[1]--;

                } else {
                    summa_point += Integer.parseInt(point);
                }

                // обновляем поле общего счета
                TextView infoTextView = findViewById(R.id.sum_point2);
                infoTextView.setText(String.valueOf(summa_point));

                // обновляем поле общего счета
                infoTextView = findViewById(R.id.star_point);
                infoTextView.setText(String.valueOf(summa_star));

                // добавляем значение в список
                if (Integer.parseInt(lev) == 1) {
                    // The list is rebuilt for the level just played, which also sets flags[2] back
                    // to that level.
                    setInitialLevel1();
                } else {
                    setInitialLevel2();
                }

                // обновлям отображение
                StateAdapter stateAdapter = new StateAdapter(this, R.layout.list_item, states);
                CountList.setAdapter(stateAdapter);

                // сохраняем данные при помощи класса Save
                ModuleSave = new Save(summa_point, summa_star, time_bonus, achievment_mas, game_mas, bonus_mas, setting_mas, everyday_mas);
                // Writes the whole updated state, stars and daily tasks included, under the key
                // memory_game.
                saveArrayList("memory_game", ModuleSave.SaveInfo(SaveList));
            }
            else if(requestCode == LEVEL)
            {
                // The level screen returns the full state, so every field is replaced rather than
                // merged; a missing score extra would make parseInt throw.
                stateAdapter.clear();
                stateAdapter.notifyDataSetChanged();

                // обработка результатов
                TextView infoTextView = findViewById(R.id.sum_point2);
                TextView infoTextView_1 = findViewById(R.id.star_point);

                // загрузка сохраненной информации из активити при помощи интента
                summa_point = Integer.parseInt(data.getStringExtra("current_point"));
                summa_star = Integer.parseInt(data.getStringExtra("current_star"));
                // String.valueOf turns a missing time_bonus into the text "null" instead of
                // failing.
                time_bonus = String.valueOf(data.getStringExtra("time_bonus"));
                achievment_mas= data.getIntArrayExtra("mas_ach");
                game_mas = data.getIntArrayExtra("game_mas");
                bonus_mas = data.getIntArrayExtra("bonus_mas");
                setting_mas = data.getIntArrayExtra("setting_mas");
                everyday_mas = data.getStringArrayExtra("everyday_mas");
                String lev = data.getStringExtra("level");

                // выводим текст в активити
                infoTextView.setText(String.valueOf(summa_point));
                infoTextView_1.setText(String.valueOf(summa_star));

                // добавляем значение в список
                if (Integer.parseInt(lev) == 1) {
                    // lev decides which level's rows appear, so a level chosen on that screen
                    // switches this menu.
                    setInitialLevel1();
                } else {
                    setInitialLevel2();
                }

                // обновлям отображение
                StateAdapter stateAdapter = new StateAdapter(this, R.layout.list_item, states);
                CountList.setAdapter(stateAdapter);

                // сохраняем данные при помощи класса Save
                ModuleSave = new Save(summa_point, summa_star, time_bonus, achievment_mas, game_mas, bonus_mas, setting_mas, everyday_mas);
                saveArrayList("memory_game", ModuleSave.SaveInfo(SaveList));
            }
        }
    }

    // переопределение метода onBackPressed - кнопка "назад" на телефоне
    // переопределим нажатие кнопки назад на мобильном телефоне
    @Override
    public void onBackPressed()
    {
        // Returns the current state to the caller through SendData, so points spent and modes
        // unlocked here survive leaving the screen.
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

    // массив для сохранения и загрузки информации
    ArrayList<String> SaveList = new ArrayList<String>();

    // метод для сохранения результатов
    private void saveArrayList(String name, ArrayList<String> list) {
        // Stored in the private preferences file myPrefs; apply writes in the background and
        // reports no result.
        SharedPreferences prefs =getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        StringBuilder sb = new StringBuilder();
        for(String s : list) sb.append(s).append( "<s>");
        // Each entry is followed by "<s>", and deleting 3 characters removes only the last one:
        // ["a", "b"] gives "a<s>b<s>", then "a<s>b". The size check keeps an empty list from
        // deleting from an empty builder, so it stores an empty string.
        if (list.size() > 0)
            sb.delete(sb.length()-3, sb.length());
        editor.putString(name, sb.toString()).apply();
    }

    // метод для передачи intent-a
    public void SendData(Intent intent)
    {
        // Uses the same keys that LoadInfoOperation and the LEVEL branch read, with the totals as
        // strings, so the receiving screen can parse them back.
        intent.putExtra("current_point", String.valueOf(summa_point));
        intent.putExtra("current_star", String.valueOf(summa_star));
        intent.putExtra("time_bonus", String.valueOf(time_bonus));
        intent.putExtra("mas_ach", achievment_mas);
        intent.putExtra("game_mas", game_mas);
        intent.putExtra("bonus_mas", bonus_mas);
        intent.putExtra("setting_mas", setting_mas);
        intent.putExtra("everyday_mas", everyday_mas);
    }

    // метод для получения intent-a
    public void LoadInfoOperation()
    {
        // The starting Intent must carry every one of these extras; a missing or non-numeric total
        // makes Integer.parseInt throw during onCreate. The arrays replace the fields' initial
        // ones, so their lengths come from the caller.
        summa_point = Integer.parseInt(getIntent().getExtras().getString("current_point"));
        summa_star = Integer.parseInt(getIntent().getExtras().getString("current_star"));
        time_bonus = String.valueOf(getIntent().getExtras().getString("time_bonus"));
        achievment_mas= getIntent().getExtras().getIntArray("mas_ach");
        game_mas = getIntent().getExtras().getIntArray("game_mas");
        bonus_mas = getIntent().getExtras().getIntArray("bonus_mas");
        setting_mas = getIntent().getExtras().getIntArray("setting_mas");
        everyday_mas = getIntent().getExtras().getStringArray("everyday_mas");
    }

    // метод для работы с БД
    public void WorkDatabase(String speed, String lev, String point)
    {
        // Logs a non-speed result as a new attempt in ACHIEVMENT for game 1 and the level's
        // training id, and keeps at most five numbered attempts per level.
        if(Integer.parseInt(speed)==0)
        {
            Integer attempt = 0;
            contentValues.clear();

            // указываем в какую часть таблицы будет записываться информация
            contentValues.put("ID_GAME", 1);

            // указываем уровень
            Integer id_t = 0;
            // Any level other than 1 is stored as training 2.
            if (Integer.parseInt(lev)==1) id_t=1;
            else id_t=2;
            contentValues.put("ID_TRAINING", id_t);

            // проверка количества попыток для вставки уровнения
            String selectQuery = "SELECT num_attempt\n" +
                    "from ACHIEVMENT \n" +
                    "WHERE id_game=1 and id_training=?;";

            // присваиваем переменной c данные с БД
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(id_t)});
            // The new attempt number is one more than num_attempt in the last row the query
            // returns, or 1 when no rows match.
            if(cursor!=null) {
                // если выборка не пустая
                if(cursor.getCount()>0) {
                    // передвигаем указатель на последнюю строку в выборке
                    cursor.moveToLast();
                    // присваиваем переменной значение
                    attempt = cursor.getInt(0);
                }
            }
            cursor.close();
            contentValues.put("NUM_ATTEMPT", attempt + 1);

            // указываем результат
            contentValues.put("RESULT", Integer.parseInt(point));

            // указываем дату и время попытки
            Date currentDate = new Date();
            // Stored as text in day.month.year hours:minutes:seconds form, using the device
            // locale.
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
            String dateText = dateFormat.format(currentDate);
            contentValues.put("DATARESULT", dateText);

            sqLiteDatabase.insert("ACHIEVMENT", null, contentValues);

            // If the previous attempt was 5 or more, the new row is number 6 or higher, so the
            // oldest is dropped and the rest renumbered. With rows 1 to 5 and a new row 6, row 1
            // is deleted and rows 2 to 6 become 1 to 5.
            if (attempt>=5)
            {
                ContentValues cv = new ContentValues();
                sqLiteDatabase.delete("ACHIEVMENT", "id_game = 1 AND id_training = ? AND NUM_ATTEMPT = 1",
                        new String[]{String.valueOf(id_t)});

                int x;
                // Ascending order matters: each row moves into the number freed by the step
                // before, so no two rows share a number at any point of the loop.
                for(x=2;x<=6;x++) {
                    cv.clear();
                    cv.put("NUM_ATTEMPT", x-1);
                    sqLiteDatabase.update("ACHIEVMENT", cv, "id_game = 1 AND id_training = ? AND NUM_ATTEMPT = ?",
                            new String[]{String.valueOf(id_t), String.valueOf(x)});
                }
            }
        }
    }

    // метод для инициализации различных объектов
    public void InitialMenuParam()
    {
        // AssetManager нужен для открытия музыки
        mAssetManager = getAssets();

        // инициализация класса отвечающего за работу со звуками
        ClassSound = new Sound(mAssetManager, setting_mas[0]);

        // инициализация переменных при помощи методов из класса
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");

        // инициализируем contentValues
        contentValues = new ContentValues();

        // подключение к БД
        dbHelper = new DbHelper(this);
        // Opens the writable database held in sqLiteDatabase for WorkDatabase; onDestroy closes it
        // through dbHelper.
        sqLiteDatabase = dbHelper.getWritableDatabase();

        // обновляем поле итогового результата
        TextView infoTextView = findViewById(R.id.sum_point2);
        // Shows the totals loaded by LoadInfoOperation, so this method must run after it.
        infoTextView.setText(String.valueOf(summa_point));

        // обновляем поле итогового результата
        infoTextView = findViewById(R.id.star_point);
        infoTextView.setText(String.valueOf(summa_star));
    }
}
