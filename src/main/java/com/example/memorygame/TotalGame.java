/*
 * Runs one timed round of one of three mini-games on a single screen, chosen by the "flag_game"
 * extra: "1" uses CalculatorModel with the operation buttons, "2" uses ConcentrateModel with six
 * digit buttons, and "3" uses ChooseModel with nine buttons whose labels are regenerated. onCreate
 * must read the extras, inflate the layout, run GlobalInit and then the mode's initializer in that
 * order, because the models take the asset manager and task view that GlobalInit sets. Each button
 * press goes through the shared helper, which scores the answer and tracks lives, while the
 * activity redraws points, task, buttons, lives and the countdown. A round ends when time runs out
 * or no lives are left, and the result dialog returns points and the bonus and setting arrays to
 * the matching menu through setResult.
 */
package com.example.memorygame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class TotalGame extends Activity {
    private TextView Timer_text;

    private Button bt_six;
    private TextView bt_live4;
    private TextView kol_point;
    /**
     * Replaced by the array from the intent in LoadInfoGame; index 0 is passed to the models,
     * shows or hides the fourth life indicator, and is decremented when the result dialog is
     * confirmed.
     */
    int [] bonus_mas = new int [5];
    /**
     * Replaced from the intent; index 0 goes to every model, and index 1 picks the result language
     * (0 Russian, anything else English) and is also passed to ChooseModel.
     */
    int [] setting_mas = new int [5];
    /**
     * Null in practice mode and after end_game; the click listener checks this before restarting
     * it.
     */
    CountDownTimer waitTimer;
    private Interaction helper;
    private AssetManager mAssetManager;
    private TextView task;
    /**
     * 0 when the fourth life indicator is shown, 1 when it is hidden; it is added to the lives
     * count so dimming starts one slot later.
     */
    private int sbros_live;
    private String practice,level,speed,flag_game;
    InterestingFacts facts;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        this.getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        super.onCreate(savedInstanceState);
        final int[] actionsIds = new int[]{R.id.plus, R.id.minus, R.id.multiply, R.id.division};
        // Ordered from the fourth indicator down to the first, so higher indexes dim first as
        // lives fall.
        final int[] actionslives = new int[]{R.id.lives4, R.id.lives3, R.id.lives2, R.id.lives1};
        final int[] actionsDigit = new int[]{R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six};
        // ChangeButtons and InitialChooseG index the generated array by these nine positions, so
        // it needs at least nine values.
        final int[] actionsDigit_choose = new int[]{R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        //подготовка по основным данным для игры
        LoadInfoGame();
//подготовка к игре и инициализация
        if (flag_game.equals("1")) {
            setContentView(R.layout.operationgame_view);
            GlobalInit();
            InitialOperationGame();
        } else {
            if (flag_game.equals("2")) {
                setContentView(R.layout.numbergame_view);
                GlobalInit();
                InitialNumberGame();
            } else if (flag_game.equals("3")) {
                setContentView(R.layout.choosegame_view);
                GlobalInit();
                InitialChooseG(actionsDigit_choose);
            }
        }


//создание всплытий в конце игры
        final AlertDialog aboutDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setMessage("")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The bonus count drops by one per confirmed round but never below zero,
                        // and the menu receives the decremented array.
                        if (bonus_mas[0] > 0) {
                            bonus_mas[0]--;
                        }
                        // Default target when flag_game matches none of the three modes.
                        Intent intent = new Intent(TotalGame.this, OperationMenu.class);
                        if (flag_game.equals("1")) {
                            intent = new Intent(TotalGame.this, OperationMenu.class);
                        } else {
                            if (flag_game.equals("2")) {
                                intent = new Intent(TotalGame.this, NumberMenu.class);
                            } else if (flag_game.equals("3")) {
                                intent = new Intent(TotalGame.this, ChooseMenu.class);
                            }
                        }
                        intent.putExtra("current_point", helper.getTextpoint());
                        intent.putExtra("level", level);
                        intent.putExtra("speed", speed);
                        intent.putExtra("bonus_mas",bonus_mas);
                        intent.putExtra("setting_mas",setting_mas);
                        // A back press finishes without a result, so the OK button is the path
                        // that hands this data back.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .create();

        // Shared by every end_game call; text is appended to it and never cleared.
        final StringBuilder str = new StringBuilder();

        // In choose mode this replaces the task text that InitialChooseG set with a newly
        // generated task.
        helper.generate_task();
        task.setText(helper.getText());

//запуск или перезапуск таймера и его контроль
        waitTimer = new CountDownTimer(Integer.parseInt(helper.getTimeLevel()) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2900 ms left shows 2, and anything under 1000 ms
                // shows 0.
                Timer_text.setText("" + millisUntilFinished / 1000);

                String textFromTimer = Timer_text.getText().toString();
                // The game ends here, once the remaining whole seconds round down to 0, or in
                // onFinish where no such tick comes.
                if (Integer.parseInt(textFromTimer) == 0) {
                    Timer_text.setText("0");
                    end_game(str, aboutDialog);
                }
            }

            @Override
            public void onFinish() {
                Timer_text.setText("0");
                end_game(str, aboutDialog);
            }
        }.start();
//обработчик кликов по кнопкам игры
        View.OnClickListener actionButtonOnclickListener = new View.OnClickListener() {
            // A single toast is kept so that each practice hint cancels the previous one instead
            // of queueing behind it.
            Toast toast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);

            @Override
            public void onClick(View view) {
                // Practice hint for the operation and number modes: the expected answer is read
                // before onActionPressed scores the press.
                if (Integer.parseInt(practice) == 1 && !flag_game.equals("3")) {
                    toast.cancel();
                    toast = Toast.makeText(getBaseContext(), helper.getAnswer(1,"0"), Toast.LENGTH_SHORT);
                    // The text size is changed through the toast's default view, which the casts
                    // require to be a LinearLayout whose first child is a TextView.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(30);
                    toast.show();
                }
                Button b = (Button) view;
                if (flag_game.equals("3")) {
                    // Choose mode passes the button's numeric label with the current task text;
                    // the other modes pass the pressed view id with a "0" placeholder.
                    helper.onActionPressed(Integer.parseInt(b.getText().toString()), String.valueOf(task.getText()));
                } else {
                    helper.onActionPressed(view.getId(), "0");
                }

//тренировка в режиме выбора
                if (Integer.parseInt(practice) == 1 && flag_game.equals("3")) {
                    // getAnswer returning "1" means the pressed label was right for the current
                    // task.
                    boolean true_ended = helper.getAnswer(Integer.parseInt(b.getText().toString()), String.valueOf(task.getText())).equals("1");
                    if (!true_ended) {
                        // On a wrong pick, the button showing the right answer turns red and the
                        // method returns, so the same task and labels stay until the player picks
                        // correctly.
                        for (int i = 0; i < actionsDigit_choose.length; i++) {
                            Button btn = findViewById(actionsDigit_choose[i]);
                            if (btn.getText().toString().equals(String.valueOf(helper.Right(String.valueOf(task.getText()))))) {
                                btn.setBackgroundColor(Color.RED);
                            }
                        }
                        return;
                    }
                    // After a correct pick, the highlighted button is reset to black before the
                    // labels are regenerated.
                    for (int i = 0; i < actionsDigit_choose.length; i++) {
                        Button btn = findViewById(actionsDigit_choose[i]);
                        if (btn.getText().toString().equals(String.valueOf(helper.Right(String.valueOf(task.getText()))))) {
                            btn.setBackgroundColor(Color.BLACK);
                        }
                    }
                    kol_point.setText(helper.getTextpoint());
                    ChangeButtons(actionsDigit_choose);
                    // No generate_task call here; the task text is whatever the helper holds after
                    // onActionPressed.
                    task.setText(helper.getText());

                } else {
//не тренировка или тренировка не в режиме выбора
                    kol_point.setText(helper.getTextpoint());
                    if (flag_game.equals("3")){
                        // Choose mode relabels its buttons after every press outside practice,
                        // whether or not the answer was right.
                        ChangeButtons(actionsDigit_choose);
                    }
                    helper.generate_task();
                    task.setText(helper.getText());
                    // With speed 1, an answer count divisible by four, such as after the 4th or
                    // 8th answer, resets the helper's counters and restarts the countdown at its
                    // full length.
                    if ((Integer.parseInt(helper.getCountAnswer()) % 4 == 0) && (Integer.parseInt(speed) == 1)) {
                        helper.setCountAnswer();
                        helper.setRightAnswer();
                        // Practice has no timer to restart.
                        if (waitTimer != null) {
                            waitTimer.cancel();
                            waitTimer.start();
                        }
                    }
                    //если режим тренировка выключен то запускается счётчик жизней
                    if (Integer.parseInt(practice) == 0) {
                        // Dims indicators from the last index down to lives plus sbros_live; with
                        // all four shown and 2 lives, indexes 3 and 2 (lives1, lives2) dim, while
                        // with the fourth hidden only index 3 dims.
                        for (int i = actionslives.length - 1; i >= Integer.parseInt(helper.getLives()) + sbros_live; i--) {
                            findViewById(actionslives[i]).setBackgroundResource(R.drawable.lives_style);
                        }
                        // Running out of lives ends the round before the timer does.
                        if (Integer.parseInt(helper.getLives()) == 0) {
                            end_game(str, aboutDialog);
                        }
                    }
                }
            }
        };

        // Only the current mode's buttons get the listener, since each layout holds its own set.
        if (flag_game.equals("1")) {
            for (int i = 0; i < actionsIds.length; i++) {
                findViewById(actionsIds[i]).setOnClickListener(actionButtonOnclickListener);
            }
        } else {
            if (flag_game.equals("2")) {
                for (int i = 0; i < actionsDigit.length; i++) {
                    findViewById(actionsDigit[i]).setOnClickListener(actionButtonOnclickListener);
                }
            } else if (flag_game.equals("3")) {
                for (int i = 0; i < actionsDigit_choose.length; i++) {
                    findViewById(actionsDigit_choose[i]).setOnClickListener(actionButtonOnclickListener);
                }
            }
        }

        //  в if  проверяется режим тренировки, для тренировки смотри ниже
        for (int i = 0; i < actionslives.length; i++) {
            // Every indicator starts full, including any hidden by GlobalInit or practice mode.
            findViewById(actionslives[i]).setBackgroundResource(R.drawable.lives_style_full);
        }
        // Practice drops the timer that was just started and hides the countdown and lives, so a
        // practice round ends only when the screen is left.
        if (Integer.parseInt(practice) == 1) {
            waitTimer.cancel();
            waitTimer = null;
            Timer_text.setVisibility(View.INVISIBLE);
            for (int i = 0; i < actionslives.length; i++) {
                findViewById(actionslives[i]).setVisibility(View.INVISIBLE);
            }
        }
// if  проверяется режим тренировки, для тренировки смотри выше
    }


    /**
     * Stops the countdown so its callbacks cannot open the result dialog on a closing screen, then
     * finishes without calling setResult.
     */
    public void onBackPressed() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed while the countdown runs stops it too.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Stops and drops the timer, so a tick cannot end the round again, then builds the result text
     * and picks the icon by whether lives remain.
     */
    public void end_game(StringBuilder str, AlertDialog aboutDialog) {
        waitTimer.cancel();
        waitTimer = null;
        // setting_mas[1] equal to 0 gives a Russian title and text with facts in language 0; any
        // other value gives English and language 1.
        if (setting_mas[1]==0) {
            aboutDialog.setTitle("РЕЗУЛЬТАТ");
            str.append("Набрано ").append(helper.getTextpoint()).append(" Очка(ов) ").append(facts.generate_facts(0));
        }
        else{
            aboutDialog.setTitle("RESULT");
            str.append("Scored ").append(helper.getTextpoint()).append(" points ").append(facts.generate_facts(1));
        }
        if (Integer.parseInt(helper.getLives()) != 0) {
            aboutDialog.setIcon(R.drawable.smile);
        } else {
            aboutDialog.setIcon(R.drawable.not_smile);
        }
        // With cancelling blocked, OK is the only way to close the dialog, so the menu result is
        // set before the screen finishes.
        aboutDialog.setCanceledOnTouchOutside(false);
        aboutDialog.setCancelable(false);
        aboutDialog.setMessage(str.toString());
        aboutDialog.show();
    }

    public void InitialNumberGame() {
        // Level 1 hides the sixth digit button; any other level shows it.
        if (Integer.parseInt(level)==1) {
            bt_six = findViewById(R.id.six);
            bt_six.setVisibility(View.INVISIBLE);
        }   else {
            bt_six = findViewById(R.id.six);
            bt_six.setVisibility(View.VISIBLE);
        }

        // This constructor takes the bonus count before speed, while CalculatorModel takes speed
        // first.
        helper = new ConcentrateModel(Integer.parseInt(level), bonus_mas[0], Integer.parseInt(speed),mAssetManager,setting_mas[0]);
    }


    public void LoadInfoGame() {
        facts=new InterestingFacts();
        // getExtras is used without a null check, so the starting intent must carry all six
        // extras.
        practice=this.getIntent().getExtras().getString("practice");
        level=this.getIntent().getExtras().getString("level");
        speed=this.getIntent().getExtras().getString("speed");
        bonus_mas = this.getIntent().getExtras().getIntArray("bonus_mas");
        setting_mas = this.getIntent().getExtras().getIntArray("setting_mas");
        flag_game=this.getIntent().getExtras().getString("flag_game");
    }

    public void InitialOperationGame() {
        helper = new CalculatorModel(Integer.parseInt(level),  Integer.parseInt(speed), bonus_mas[0],mAssetManager,setting_mas[0]);
    }
    public void InitialChooseG(int[] actionsDigit) {
        helper = new ChooseModel(Integer.parseInt(level), bonus_mas[0], Integer.parseInt(speed),mAssetManager,setting_mas[0],setting_mas[1]);
        // Each button takes the value at its own index in the generated array.
        int[] massiv = helper.generate_massiv();
        for (int i = 0; i < actionsDigit.length; i++) {
            Button btn = findViewById(actionsDigit[i]);
            btn.setText(String.valueOf(massiv[i]));
        }
        task.setText(helper.getText());
    }
    public void GlobalInit() {
        // A bonus count of at least one shows the fourth life indicator.
        if (bonus_mas[0]>=1){
            bt_live4 = findViewById(R.id.lives4);
            bt_live4.setVisibility(View.VISIBLE);
            sbros_live=0;
        }
        else{
            bt_live4 = findViewById(R.id.lives4);
            bt_live4.setVisibility(View.INVISIBLE);
            sbros_live=1;
        }
        Timer_text = findViewById(R.id.Timer_count);
        kol_point = findViewById(R.id.points_pole);
        task = findViewById(R.id.task_pole);
        // Stored here because the Initial methods pass it to the model constructors, so GlobalInit
        // must run first.
        mAssetManager = getAssets();
    }
    public void ChangeButtons(final int[] actionsDigit){
        // Relabels the buttons by position from a new array, the same way InitialChooseG labels
        // them at the start.
        int[] massiv = helper.generate_massiv();
        for (int i = 0; i < actionsDigit.length; i++) {
            Button btn = findViewById(actionsDigit[i]);
            btn.setText(String.valueOf(massiv[i]));
        }

    }

}
