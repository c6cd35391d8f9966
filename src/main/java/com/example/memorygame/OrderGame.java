/*
 * Runs one memorize-and-recall round: an expression from the Presenter is shown while a countdown
 * runs, then hidden and replaced by an answer field and OK button. On each OK,
 * Presenter.gameProcess checks the answer and returns a new count. A result other than plus_count
 * + 1 ends the game outside practice mode with a dialog showing points and a fact, whose OK
 * returns points, level, letter and arrays to the caller. Otherwise the count is stored, the
 * expression shown again and the timer restarted.
 */
package com.example.memorygame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class OrderGame extends Activity {
    private TextView expr_number, answer_view,kol_point,Timer_text;
    private Button bt_ok;
    Presenter presenter;
    /**
     * Starts at 1 and is replaced by each accepted gameProcess result; the next result must be
     * exactly one more to continue.
     */
    private int plus_count=1;
    /**
     * Kept as the strings read from the intent and parsed where needed; time is the display length
     * in seconds.
     */
    private String time,liter,level,practice;
    int[] bonus_mas=new int[5];
    int[] setting_mas=new int[5];

    private AssetManager mAssetManager;

    InterestingFacts facts;
    CountDownTimer waitTimer;

    private Toast right_answer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ordergame_view);
        LoadOrderGame();
        // Must follow LoadOrderGame, which sets time, liter, setting_mas and mAssetManager.
        presenter = new Presenter(Integer.parseInt(time),Integer.parseInt(liter),mAssetManager,setting_mas[0]);

        presenter.attachView(this);
        presenter.initView();

        AlertDialog res_dialog = new AlertDialog.Builder(this)
            .setMessage("")
                // кнопка ОК
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(OrderGame.this, OrderMenu.class);
                        intent.putExtra("current_point",presenter.getPoint());
                        intent.putExtra("level",level);
                        intent.putExtra("litera",liter);
                        intent.putExtra("bonus_mas",bonus_mas);
                        intent.putExtra("setting_mas",setting_mas);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                })
                .create();

        // Created once and shared by every press of the OK button.
        StringBuilder res=new StringBuilder();

        // bt_ok must already be set here; within this class only InitialOrderGame assigns it.
        bt_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(bt_ok.getWindowToken(), 0);
                // Example: with plus_count 1, a result of 2 continues the round, while 1 ends it
                // unless practice is "1".
                int temp=presenter.gameProcess(answer_view,practice,plus_count);

                // outside practice mode, a wrong answer ends the game
                if(((temp-plus_count)!=1)&&(Integer.parseInt(practice)!=1)){
                    String str1;
                    if(setting_mas[1]==0) {
                        str1 = "РЕЗУЛЬТАТ";
                        res.append("Набрано ").append(presenter.getPoint()).append(" Очков ").append(facts.generate_facts(0));
                    }else{
                        str1 = "RESULT";
                        res.append("Scored ").append(presenter.getPoint()).append(" points ").append(facts.generate_facts(1));
                    }

                    res_dialog.setTitle(str1);
                    res_dialog.setIcon(R.drawable.smile);
                    res_dialog.setCanceledOnTouchOutside(false);
                    res_dialog.setCancelable(false);

                    res_dialog.setMessage(res.toString());
                    res_dialog.show();
                }else{
                    // Switches back to the display phase and restarts the countdown from its full
                    // length.
                    plus_count=temp;
                            expr_number.setVisibility(View.VISIBLE);
                            answer_view.setVisibility(View.INVISIBLE);
                            bt_ok.setVisibility(View.INVISIBLE);

                            waitTimer.cancel();
                            waitTimer.start();

                }

                // Runs on both paths, so the score and a new expression are updated even when the
                // result dialog is showing.
                kol_point.setText(presenter.getPoint());

                expr_number.setText(presenter.generateGame());
                answer_view.setText(null);
            }
        });

        Timer_text=findViewById(R.id.timerText2);

        // Runs time seconds plus one extra second, ticking each second; for time 3 the total is
        // 4000 ms.
        waitTimer = new CountDownTimer(Integer.parseInt(presenter.getTime())*1000+1000, 1000) {

            public void onTick(long millisUntilFinished) {

                // Integer division truncates the remaining milliseconds to whole seconds, so 999
                // ms shows as 0.
                Timer_text.setText(""+millisUntilFinished/1000);

                String temp=Timer_text.getText().toString();

                // A tick whose remaining time truncates to 0 seconds reveals the input; onFinish
                // does the same where no such tick comes.
                if(Integer.parseInt(temp)==0){
                    Timer_text.setText("0");
                    expr_number.setVisibility(View.INVISIBLE);
                    answer_view.setVisibility(View.VISIBLE);
                    bt_ok.setVisibility(View.VISIBLE);
                }

            }

            public void onFinish() {

                Timer_text.setText("0");
                expr_number.setVisibility(View.INVISIBLE);
                answer_view.setVisibility(View.VISIBLE);
                bt_ok.setVisibility(View.VISIBLE);

            }

        }.start();

    }

    /**
     * Shows the Presenter's expression in a toast and enlarges the first child of the toast's view
     * to size 30.
     */
    public void ToastMessage(){
        right_answer= Toast.makeText(getApplicationContext(),presenter.getExpr(),Toast.LENGTH_SHORT);
        LinearLayout toastContentView = (LinearLayout) right_answer.getView();
        TextView message = (TextView) toastContentView.getChildAt(0);
        message.setTextSize(30);
        right_answer.show();
    }

    @Override
    public void onBackPressed() {
        // Cancelling stops later ticks from changing views after finish; no result is set here, so
        // the caller receives the default cancelled result.
        if(waitTimer!=null) {
            waitTimer.cancel();
            waitTimer=null;
        }
        finish();
    }

    /**
     * Reads the launch extras into fields and creates the facts source used in the result message.
     */
    public void LoadOrderGame(){
        facts=new InterestingFacts();
        time = getIntent().getExtras().getString("time");
        liter = getIntent().getExtras().getString("litera");
        bonus_mas= getIntent().getExtras().getIntArray("bonus_mas");
        practice= getIntent().getExtras().getString("practice");
        level= getIntent().getExtras().getString("level");
        setting_mas=getIntent().getExtras().getIntArray("setting_mas");
        mAssetManager = getAssets();
    }

    /**
     * Leaves only the expression visible at the start; the countdown later reveals the answer
     * field and button.
     */
    public void InitialOrderGame(){
        answer_view = findViewById(R.id.answer);

        kol_point = findViewById(R.id.points_number);
        expr_number = findViewById(R.id.number_view);

        bt_ok=findViewById(R.id.button_OK);
        bt_ok.setVisibility(View.INVISIBLE);

        answer_view.setVisibility(View.INVISIBLE);

        expr_number.setText(presenter.generateGame());
    }
}
