/*
 * Shows a menu of two paid trial modes and a level mode, charges points, and launches the chosen
 * game while carrying the player state along. That state arrives as intent extras in
 * LoadInfoForTesting, goes out to each launched activity through SendData, is replaced from
 * results in onActivityResult, is saved to SharedPreferences, and is handed back to the caller on
 * back press. The first two entries share one confirm dialog whose handler reads choice: 20 points
 * buys a random trial, 40 points opens a two-game chooser, and both launch TestGame1 with a
 * trial_flag of 1 to 3. A setting_mas[1] of 0 selects Russian text, anything else English.
 */
package com.example.memorygame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

public class TestingList extends AppCompatActivity {
    StateAdapter stateAdapter;
    /**
     * Set to "1", "2" or "3" just before TestGame1 is launched and sent as its trial_flag extra;
     * the number names the pair of games in the same order as Description.
     */
    String trial_flag;
    /**
     * pos is the random trial index, 0 to 2, picked in the confirm dialog and read again by the
     * description dialog's OK handler; choice is POINTS (0) for the random trial entry and 1 for
     * the generator entry, set by the list click before the confirm dialog opens.
     */
    Integer pos = 0, choice = 0;
    /**
     * Static, so points and stars outlive this activity instance within the process; each onCreate
     * overwrites them from the launching intent.
     */
    private static int summa_point, summa_star;
    private static String time_bonus = "";
    /**
     * These allocations are replaced by the arrays from the intent in LoadInfoForTesting;
     * generator is written only at indices 0 to 2, one per chooser game, with 1 meaning ticked.
     */
    int mas_ach[]=new int[20], game_mas[]=new int[30],
            bonus_mas[] = new int[5], setting_mas[] = new int[5], generator[]=new int[10];
    String everyday_mas[]= new String[10];
    private AssetManager mAssetManager;
    private int SoundClick;
    private Sound ClassSound;
    private Save ModuleSave;
    private static final int POINTS = 0;
    /**
     * Request code for OperationGameLevel, distinct from the 0 used for TestGame1 so
     * onActivityResult can tell the two results apart.
     */
    private static final int LEVEL = 11;
    /**
     * Index i of each name array lines up with index i of ImageName_1; the last entry becomes the
     * level item.
     */
    private String[] GamesName_1 = {"Испытание","Генератор","Уровень"};
    private String[] GamesName_1_en = {"Trial","Generator","Level"};
    /**
     * Used only as a lookup for pos in CreateDescription: Description[i] names the pair that
     * trial_flag i+1 starts, which is also the pair the generator maps to that flag, so these
     * arrays must keep the same order.
     */
    private String[] Testgames = {"TestGame1","TestGame2","TestGame3"};
    private String[] Description = {"Испытания \"Пропуск\" и \"Операции\"","Испытания \"Пропуск\" " +
            "и \"Найди число\"", "Испытания \"Найди число\" и \"Операции\""};
    private String[] Description_en = {"Trials \"Pass\" and \"Operations\"","Tests \"Pass\" and \"Find the number\"",
            "Trials \"Find the number\" and \"Operations\""};
    ListView CountList;
    private Integer[] ImageName_1 = { R.drawable.trial,R.drawable.generator,R.drawable.game_4};
    ArrayList<State> states = new ArrayList<>();
    ArrayList<String> SaveList = new ArrayList<>();
    /**
     * Starts at 1 and changes only from the level extra returned by OperationGameLevel; being
     * static, it survives this activity being recreated in the same process.
     */
    private static int trial_level=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so the window setup comes
        // before super.onCreate and setContentView.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Must run first: the language flag in setting_mas and the click sound used by every
        // handler below come from the intent loaded here.
        LoadInfoForTesting();
        //размещение элементов интерфейса
        setContentView(R.layout.count_list);
        //выводим информацию об игре
        setInitialTestingItems();

        //описание испытания
        final AlertDialog desc_dialog = CreateDescription();
        //выбор генератора

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Builds, but does not show, the two-game chooser; it opens only from the confirm dialog
        // after 40 points are paid. Games index 0, 1, 2 are Operations, Pass and Find the number,
        // the same positions generator uses.
        final String[] Games;
        if (setting_mas[1]==0)
        {
            builder.setTitle("Выберите две игры");
            Games = new String[]{"Операции","Пропуск",
                    "Найди число"};
        }
        else
        {
            builder.setTitle("Choose two games");
            Games = new String[]{"Operations","Pass",
                    "Find the number"};
        }
        // Only the first three flags, one per entry in Games, are shown and read; the listener
        // writes each tick here so the OK handler sees the final selection.
        final boolean checkedItems[] = {false, false, false,false,false};
        builder.setMultiChoiceItems( Games, checkedItems,
                new DialogInterface.OnMultiChoiceClickListener() {

                    // запоминаем состояние переключателя для выбранного элемента
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        ClassSound.playSound(SoundClick);
                        checkedItems[which] = isChecked;
                    }
                }
        );

        // Установка Positive Button.
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    // Turns the ticks into generator flags and counts them. Exactly two must be
                    // ticked; otherwise the 40 points taken before the chooser opened are added
                    // back and the player starts again from the list, since the dialog closes
                    // after OK. Example: ticking Pass and Find the number gives generator 0,1,1
                    // and trial_flag "2".
                    public void onClick(DialogInterface dialog, int which) {
                        ClassSound.playSound(SoundClick);
                        Integer summa=0;
                        for (int i = 0; i<Games.length; i++) {
                            if (checkedItems[i])
                            {
                                generator[i]=1;
                                summa++;
                            }
                            else {
                                generator[i]=0;
                            }

                        }
                        if (summa!=2)
                        {
                            Toast toast;
                            if (setting_mas[1]==0){
                                toast= Toast.makeText(getApplicationContext(),
                                        "Выбрано не две игры", Toast.LENGTH_SHORT);
                            }
                            else {
                                toast= Toast.makeText(getApplicationContext(),
                                        "Not two games selected", Toast.LENGTH_SHORT);
                            }
                            summa_point=summa_point+40;
                            TextView infoTextView = findViewById(R.id.sum_point2);
                            infoTextView.setText(String.valueOf(summa_point));
                            toast.show();
                        }
                        else{
                            // The three checks cover every pair of the three games, so with
                            // exactly two ticked trial_flag is always set here.
                            if (generator[0]==1 && generator[1]==1)
                                trial_flag="1";
                            else if (generator[1]==1 && generator[2]==1)
                                trial_flag="2";
                            else if (generator[0]==1 && generator[2]==1)
                                trial_flag="3";
                            Intent intent = new Intent(TestingList.this, TestGame1.class);
                            // указываем значение переменной и имя константы
                            intent.putExtra("trial_flag", String.valueOf(trial_flag));
                            //Сохранение данных
                            ModuleSave = new Save(summa_point,
                                    summa_star,time_bonus,
                                    mas_ach,game_mas,bonus_mas,setting_mas,everyday_mas);
                            // The state, with the 40 points already deducted, is saved before the
                            // game starts.
                            saveArrayList("memory_game", ModuleSave.SaveInfo(SaveList));
                            //обновление видимой информации
                            TextView infoTextView = findViewById(R.id.star_point);
                            infoTextView.setText(String.valueOf(summa_star));
                            //Отправка данных
                            SendData(intent);
                            // Request code 0 sends the result to the trial branch of
                            // onActivityResult.
                            startActivityForResult(intent, 0);
                        }

                    }
                }
        );
        // Text for the shared confirm dialog; answer labels its cancel button, which only plays
        // the click.
        final String answer;
        String text1;
        if (setting_mas[1]==0){
            text1="Чтобы пройти испытание необходимо 20 очков \n" +
                    "(Для генератора исытаний 40 очков)";
            answer="Нет";
        }
        else{
            text1="To pass the trial you need 20 points \n" +
                    "(For a 40 point challenge generator)";
            answer="No";
        }
        // One dialog serves both paid entries; choice, set by the list click just before show,
        // decides the price and what follows.
        final AlertDialog test_dialog =  new AlertDialog.Builder(this,
                R.style.AppCompatAlertDialogStyle)
                .setMessage(text1)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClassSound.playSound(SoundClick);
                        if (choice==POINTS){

                            // Points are taken before the trial is picked. pos comes from
                            // nextInt(3), giving 0 to 2, and the message is replaced here because
                            // the dialog was built while pos was still 0.
                            if (summa_point>=20)
                            {
                                summa_point=summa_point-20;
                                TextView infoTextView = findViewById(R.id.sum_point2);
                                infoTextView.setText(String.valueOf(summa_point));
                                //получаем  случайное число
                                Random rand = new Random();
                                pos=rand.nextInt(Testgames.length);
                                if (setting_mas[1]==0){
                                    desc_dialog.setMessage(Description[pos]);
                                }
                                else{
                                    desc_dialog.setMessage(Description_en[pos]);
                                }
                                // Not cancelable, so once the points are gone the only way out is
                                // OK, which launches the trial.
                                desc_dialog.setCanceledOnTouchOutside(false);
                                desc_dialog.setCancelable(false);
                                desc_dialog.show(); //запускаем диалоговое окно description

                            }
                            else
                            {
                                Toast toast;
                                if (setting_mas[1]==0){
                                    toast= Toast.makeText(getApplicationContext(),
                                            "Не выполнены условия", Toast.LENGTH_SHORT);
                                }
                                else {
                                    toast= Toast.makeText(getApplicationContext(),
                                            "Conditions not met", Toast.LENGTH_SHORT);
                                }
                                toast.show();
                            }
                        }
                        else if (choice==1)
                        {

                            // The generator costs 40; the chooser is created fresh from the shared
                            // builder on each purchase and cannot be dismissed without OK, where a
                            // wrong selection refunds the 40.
                            if (summa_point>=40)
                            {
                                summa_point=summa_point-40;
                                TextView infoTextView = findViewById(R.id.sum_point2);
                                infoTextView.setText(String.valueOf(summa_point));
                                AlertDialog dialogChoice = builder.create();
                                dialogChoice.setCanceledOnTouchOutside(false);
                                dialogChoice.setCancelable(false);
                                dialogChoice.show();
                            }
                            else
                            {
                                Toast toast;
                                if (setting_mas[1]==0){
                                    toast= Toast.makeText(getApplicationContext(),
                                            "Не выполнены условия", Toast.LENGTH_SHORT);
                                }
                                else {
                                    toast= Toast.makeText(getApplicationContext(),
                                            "Conditions not met", Toast.LENGTH_SHORT);
                                }
                                toast.show();
                            }
                        }
                    }
                })
                .setNegativeButton(answer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClassSound.playSound(SoundClick);
                        // User cancelled the dialog
                    }
                })
                .create();
        // создаем адаптер
        CountList = findViewById(R.id.CountList);
        stateAdapter = new StateAdapter(this, R.layout.list_item, states);
        // устанавливаем адаптер
        CountList.setAdapter(stateAdapter);
        // Positions follow the order of setInitialTestingItems: 0 is the random trial, 1 the
        // generator, 2 the level mode, which is free.
        AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                ClassSound.playSound(SoundClick);
                if (position==0)
                {
                    choice=POINTS;
                    test_dialog.show();
                }
                if (position==1)
                {
                    choice=1;
                    test_dialog.show();
                }
                if (position==2)
                {
                    Intent intent = new Intent(TestingList.this, OperationGameLevel.class);
                    SendData(intent);
                    // The level is sent both here under level and by SendData under level_trial;
                    // the LEVEL request code brings the result back to the branch that reads
                    // level.
                    intent.putExtra("level", String.valueOf(trial_level));
                    intent.putExtra("flag_game", "11");
                    startActivityForResult(intent, LEVEL);
                }
            }
        };
        CountList.setOnItemClickListener(itemListener);
        //выводим данные
        TextView infoTextView = findViewById(R.id.sum_point2);
        infoTextView.setText(String.valueOf(summa_point));
        //выводим данные
        infoTextView = findViewById(R.id.star_point);
        infoTextView.setText(String.valueOf(summa_star));
    }
    /**
     * Adds to states without clearing it, so running it twice on the same list repeats entries.
     * The first two items use the two-argument State; the level item also gets trial_level and 0.
     */
    private void setInitialTestingItems(){
        if (setting_mas[1]==0){
            for (int i = 0; i< GamesName_1.length-1; i++){
                states.add(new State(GamesName_1[i], ImageName_1[i]));
            }
            states.add(new State(GamesName_1[2], ImageName_1[2],trial_level,0));
        }
        else {
            for (int i = 0; i< GamesName_1_en.length-1; i++){
                states.add(new State(GamesName_1_en[i], ImageName_1[i]));
            }
            states.add(new State(GamesName_1_en[2], ImageName_1[2],trial_level,0));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TextView infoTextView = findViewById(R.id.sum_point2);
        TextView infoTextView_1 = findViewById(R.id.star_point);
        // Read before the views are updated, so after a trial the star difference below is the
        // number of stars gained.
        String textFromStar = infoTextView_1.getText().toString();
        // проверяем какой запрос мы обрабатываем
        if (requestCode == 0) {
            // если результат есть
            if(resultCode == RESULT_OK) {
                //обновление инициализации данных
                summa_point = Integer.parseInt(data.getStringExtra("current_point"));
                summa_star = Integer.parseInt(data.getStringExtra("current_star"));
                time_bonus = String.valueOf(data.getStringExtra("time_bonus"));
                mas_ach = data.getIntArrayExtra("mas_ach");
                game_mas = data.getIntArrayExtra("game_mas");
                bonus_mas = data.getIntArrayExtra("bonus_mas");
                setting_mas = data.getIntArrayExtra("setting_mas");
                //обновление видимой информации
                infoTextView.setText(String.valueOf(summa_point));
                infoTextView_1.setText(String.valueOf(summa_star));
                //ежедневное задание на пробное задание
                String task[] =everyday_mas[0].split(" ");
                // Unless slot 5 already holds "2", the daily task is marked "1" when the stars
                // gained reach a third of the first number in everyday_mas[0], using integer
                // division; for example with 30 there, gaining 10 stars is enough, and with 10
                // there, 3.
                if (!everyday_mas[5].equals("2"))
                    if (summa_star - Integer.parseInt(textFromStar)>=Integer.parseInt(task[0])/3){
                    everyday_mas[5]="1";
                }

            }
        }
        else if (requestCode == LEVEL) {
            // The list is rebuilt so the level item shows the trial_level returned by
            // OperationGameLevel; unlike the trial branch, everyday_mas is also taken from this
            // result.
            this.stateAdapter.clear();
            this.stateAdapter.notifyDataSetChanged();
            //обновление инициализации данных
            summa_point = Integer.parseInt(data.getStringExtra("current_point"));
            summa_star = Integer.parseInt(data.getStringExtra("current_star"));
            time_bonus = String.valueOf(data.getStringExtra("time_bonus"));
            mas_ach = data.getIntArrayExtra("mas_ach");
            game_mas = data.getIntArrayExtra("game_mas");
            bonus_mas = data.getIntArrayExtra("bonus_mas");
            setting_mas = data.getIntArrayExtra("setting_mas");
            everyday_mas = data.getStringArrayExtra("everyday_mas");
            // Read under the key level, not level_trial as SendData writes it.
            trial_level = Integer.parseInt(data.getStringExtra("level"));
            //обновление видимой информации
            infoTextView.setText(String.valueOf(summa_point));
            infoTextView_1.setText(String.valueOf(summa_star));
            setInitialTestingItems();
            StateAdapter stateAdapter = new StateAdapter(this, R.layout.list_item, states);
            // устанавливаем адаптер
            CountList.setAdapter(stateAdapter);
        }
        //Сохранение данных
        ModuleSave = new Save(summa_point,
                summa_star,time_bonus,
                mas_ach,game_mas,bonus_mas,setting_mas,everyday_mas);
        // Runs for every result, including a trial that returned no OK, so the current state is
        // saved each time a launched activity returns.
        saveArrayList("memory_game", ModuleSave.SaveInfo(SaveList));
    }
    //возврат в главное меню
    @Override
    public void onBackPressed() {
        // The intent only carries the state back as result data; finish returns to whatever
        // started this activity, which receives the extras with RESULT_OK.
        Intent intent = new Intent(TestingList.this, MainActivity.class);
        SendData(intent);
        // закрываем текущее активити
        setResult(RESULT_OK,intent);
        finish();
    }
    /**
     * Joins the items with the <s> separator and deletes the trailing one, so [a, b] is stored as
     * a<s>b and an empty list as an empty string; apply writes asynchronously, so the method
     * returns before the write finishes.
     */
    private void saveArrayList(String name, ArrayList<String> list) {
        SharedPreferences prefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        final StringBuilder sb = new StringBuilder();

        for (String s : list) {
            sb.append(s).append("<s>");
        }
        if (list.size() > 0)
            sb.delete(sb.length() - 3, sb.length());
        editor.putString(name, sb.toString()).apply();
    }
    /**
     * Numbers travel as strings and arrays as they are; the receivers and onActivityResult parse
     * the numbers back with Integer.parseInt, so key names and formats must match on both sides.
     */
    public void SendData(Intent intent)
    {
        intent.putExtra("current_point", String.valueOf(summa_point));
        intent.putExtra("current_star", String.valueOf(summa_star));
        intent.putExtra("time_bonus", String.valueOf(time_bonus));
        intent.putExtra("mas_ach", mas_ach);
        intent.putExtra("game_mas", game_mas);
        intent.putExtra("bonus_mas", bonus_mas);
        intent.putExtra("setting_mas", setting_mas);
        intent.putExtra("everyday_mas", everyday_mas);
        intent.putExtra("level_trial", String.valueOf(trial_level));
    }
    /**
     * Expects the launching intent to carry every key: a missing extras bundle or a non-numeric
     * point or star string throws and stops onCreate, while a missing time_bonus becomes the text
     * "null" through String.valueOf.
     */
    public void LoadInfoForTesting(){
        //Загрузка сохраненных значений
        summa_point = Integer.parseInt(getIntent().getExtras().getString("current_point"));
        summa_star = Integer.parseInt(getIntent().getExtras().getString("current_star"));
        time_bonus = String.valueOf(getIntent().getExtras().getString("time_bonus"));
        mas_ach = getIntent().getExtras().getIntArray("mas_ach");
        game_mas = getIntent().getExtras().getIntArray("game_mas");
        bonus_mas = getIntent().getExtras().getIntArray("bonus_mas");
        setting_mas = getIntent().getExtras().getIntArray("setting_mas");
        everyday_mas = getIntent().getExtras().getStringArray("everyday_mas");
        //звук
        mAssetManager = getAssets();
        // setting_mas[0] is handed to Sound, and the click sound is loaded once here for all
        // handlers.
        ClassSound = new Sound(mAssetManager,setting_mas[0]);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
    }
    //Описание испытания
    public AlertDialog CreateDescription(){
        return new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setMessage(String.valueOf(Description[pos]))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClassSound.playSound(SoundClick);
                        String test = Testgames[pos];
                        if (test.equals(Testgames[0])){
                            trial_flag = "1";
                        }
                        else if (test.equals(Testgames[1])){
                            trial_flag = "2";
                        }
                        else if (test.equals(Testgames[2])){
                            trial_flag = "3";
                        }
                        Intent intent = new Intent(TestingList.this, TestGame1.class);
                        // указываем значение переменной и имя константы
                        intent.putExtra("trial_flag", String.valueOf(trial_flag));
                        //Сохранение данных
                        ModuleSave = new Save(summa_point,
                                summa_star,time_bonus,
                                mas_ach,game_mas,bonus_mas,setting_mas,everyday_mas);
                        saveArrayList("memory_game", ModuleSave.SaveInfo(SaveList));
                        //обновление видимой информации
                        TextView infoTextView = findViewById(R.id.star_point);
                        // Refreshes the star count on screen just before the trial activity is
                        // started.
                        infoTextView.setText(String.valueOf(summa_star));
                        //Отправка данных
                        SendData(intent);
                        startActivityForResult(intent, 0);
                    }
                })
                .create();
    }
}
