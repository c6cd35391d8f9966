/*
 * Runs a timed trial screen that alternates between two task models, picked by the "trial_flag"
 * extra ("1", "2" or "3"), and swaps which button groups are visible after each answer. onCreate
 * reads the launching intent's extras in LoadTG1, builds a Facade holding model1 and model2, sets
 * up the layout and life indicators, then attaches one shared click listener to the button groups.
 * flag_smena records which model takes the next click. After each click the answered model's
 * points and lowered lives are copied to the other model, so the two stay in step. The game ends
 * when lives reach zero or an 11-second countdown runs out, and the result dialog's OK button
 * returns the scores and the four int arrays to the caller with RESULT_OK.
 */
package com.example.memorygame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class TestGame1 extends Activity {
    /**
     * 0 sends the next click to model1 and 1 sends it to model2. Being static, it outlives the
     * activity instance, so onCreate resets it.
     */
    private static int flag_smena = 0;
    /**
     * Read from the "current_point" extra and handed back unchanged under the same key.
     */
    private static int summa_point = 0;
    /**
     * Incoming star total; the OK button adds half of model1's points to it before returning it.
     */
    private static int summa_star = 0;
    /**
     * Read from the "level_trial" extra and passed to every model constructor.
     */
    private static int trial_level = 0;
    String trial_flag;
    CountDownTimer waitTimer;
    private AssetManager mAssetManager;
    private TextView text;
    private TextView kol_point;
    private TextView Timer_text;
    private Button bt_search;
    private TextView bt_live4;
    /**
     * Read from the "time_bonus" extra and returned unchanged.
     */
    private static String time_bonus="";
    InterestingFacts facts;
    Facade facade;
    /**
     * LoadTG1 replaces these four arrays with the arrays carried in the intent, so these initial
     * sizes only hold until then.
     */
    int[] mas_ach=new int[20]; // массив достиж с размером
    int[] game_mas=new int [20]; //массив игр
    /**
     * Index 0 counts extra-life bonuses: above zero, both models start with two lives, and one
     * bonus is used up when the result dialog is confirmed.
     */
    int[] bonus_mas=new int [5];//массив бонусов
    /**
     * Index 0 is passed to every model; index 1 chooses the Russian (0) or English result text and
     * is also passed to facts and ChooseModel.
     */
    int[] setting_mas=new int[5]; //массив настроек
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        flag_smena=0;
        super.onCreate(savedInstanceState);
        // Operation buttons, six digit buttons, nine choice buttons (the first six share ids with
        // the digit set), and the life views ordered lives2 then lives1.
        int[] actionsIds = {R.id.plus, R.id.minus, R.id.multiply, R.id.division};
        int[] actionsDigit = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six};
        int[] actionsDigit_choose= {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,R.id.seven,R.id.eight,R.id.nine};
        int[] actionslives = {R.id.lives2, R.id.lives1};
        // Must run first: it sets trial_flag, mAssetManager, setting_mas and trial_level, which
        // the branches below and the Facade constructor read.
        LoadTG1();
        if (trial_flag.equals("1")) {

            setContentView(R.layout.testgame1_view);
            facade = new Facade(trial_flag);
            // Called after setContentView and the Facade are in place, because it looks up views
            // in the new layout and sets lives on both models.
            InitialGlobal();
            InitialTG1(actionsDigit);
        } else if (trial_flag.equals("2")) {
            setContentView(R.layout.choosegame_view);
            facade = new Facade(trial_flag);
            InitialGlobal();
            InitialTG2(actionsDigit_choose);
        }
        else if (trial_flag.equals("3")) {
            setContentView(R.layout.testgame3_view);
            facade = new Facade(trial_flag);
            InitialGlobal();
            InitialTG3(actionsIds, actionsDigit_choose);
        }

        // Built once with an empty message; end_game later fills in its title, icon and text
        // before showing it.
        final  AlertDialog aboutDialog  = new AlertDialog.Builder (this,R.style.AppCompatAlertDialogStyle)
                .setMessage ("")
                .setPositiveButton ("OK", new DialogInterface.OnClickListener () {
                    public void onClick (DialogInterface dialog, int which) {
                        if(bonus_mas[0]>0)
                        {
                            --bonus_mas[0];
                        }
                        Intent intent = new Intent(TestGame1.this, TestingList.class);
                        // Stars are half the points, rounded down: with summa_star 10 and 7
                        // points, 10 + 7 / 2 gives 13.
                        int star_p=summa_star+Integer.parseInt(facade.model1.getTextpoint()) / 2;
                        intent.putExtra("current_point", String.valueOf(summa_point));
                        intent.putExtra("current_star", String.valueOf(star_p));
                        intent.putExtra("time_bonus", String.valueOf(time_bonus));
                        intent.putExtra("mas_ach",mas_ach);
                        intent.putExtra("game_mas",game_mas);
                        intent.putExtra("bonus_mas",bonus_mas);
                        intent.putExtra("setting_mas",setting_mas);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .create();

        // A single listener serves every button; trial_flag picks the mode and flag_smena picks
        // which model handles the click.
        View.OnClickListener actionButtonOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trial_flag.equals("1")) {
                    if (flag_smena == 0) {
                        facade.model1.onActionPressed(view.getId(), "0");
                        // Lives only go down across the pair: if model1 drops from 2 to 1 while
                        // model2 still has 2, model2 is lowered to 1.
                        sbros_live=Integer.parseInt(facade.model1.getLives());
                        if(Integer.parseInt(facade.model2.getLives())>sbros_live)
                        {
                            facade.model2.setLives(sbros_live);
                        }
                        kol_point.setText(facade.model1.getTextpoint());
                        text.setText(facade.model1.getText());
                        // Passes the running points on so the next model continues from the same
                        // total.
                        facade.model2.setSumma(Integer.parseInt(facade.model1.getTextpoint()));
                        flag_smena = 1;
                        text.setText(facade.model2.getText());
                        // Flag 0 hides the operation buttons and shows the six digit buttons for
                        // model2's turn.
                        ChangeLists(actionsIds,actionsDigit,0);
                    } else if (flag_smena == 1) {
                        facade.model2.onActionPressed(view.getId(), "0");
                        sbros_live=Integer.parseInt(facade.model2.getLives());
                        if(Integer.parseInt(facade.model1.getLives())>sbros_live)
                        {
                            facade.model1.setLives(sbros_live);
                        }
                        kol_point.setText(facade.model2.getTextpoint());
                        text.setText(facade.model2.getText());
                        facade.model1.setSumma(Integer.parseInt(facade.model2.getTextpoint()));
                        flag_smena = 0;
                        facade.model1.generate_task();
                        text.setText(facade.model1.getText());
                        // Flag 1 restores the operation buttons and hides the digits for model1's
                        // new task.
                        ChangeLists(actionsIds,actionsDigit,1);
                    }
                } else if (trial_flag.equals("2")) {
                    if (flag_smena == 0)
                    {
                        Button b=(Button)view;
                        // The clicked button's label, not its view id, is parsed as the chosen
                        // number, together with the current task text.
                        facade.model1.onActionPressed(Integer.parseInt(b.getText().toString()), String.valueOf(text.getText()));
                        sbros_live=Integer.parseInt(facade.model1.getLives());
                        if(Integer.parseInt(facade.model2.getLives())>sbros_live)
                        {
                            facade.model2.setLives(sbros_live);
                        }
                        kol_point.setText(facade.model1.getTextpoint());
                        facade.model2.setSumma(Integer.parseInt(facade.model1.getTextpoint()));
                        flag_smena = 1;
                        Button btn;
                        // Relabels the nine choice buttons 1 to 9 for model2's turn.
                        for(int i=0;i<actionsDigit_choose.length;++i)
                        {
                            btn=findViewById(actionsDigit_choose[i]);
                            btn.setText(String.valueOf(i+1));
                        }
                        text.setText(facade.model2.getText());
                        // Hides buttons seven to nine so that only 1 to 6 remain for model2.
                        ChangeButtons(actionsDigit_choose,0);
                    } else if (flag_smena == 1) {
                        facade.model2.onActionPressed(view.getId(), "0");
                        sbros_live=Integer.parseInt(facade.model2.getLives());
                        if(Integer.parseInt(facade.model1.getLives())>sbros_live)
                        {
                            facade.model1.setLives(sbros_live);
                        }
                        kol_point.setText(facade.model2.getTextpoint());
                        text.setText(facade.model2.getText());
                        facade.model1.setSumma(Integer.parseInt(facade.model2.getTextpoint()));
                        flag_smena = 0;
                        // The array must hold at least nine values, one for each choice button.
                        int []massiv=facade.model1.generate_massiv();
                        Button btn;
                        for(int i=0;i<actionsDigit_choose.length;++i)
                        {
                            btn=findViewById(actionsDigit_choose[i]);
                            btn.setText(String.valueOf(massiv[i]));
                        }
                        text.setText(facade.model1.getText());
                        ChangeButtons(actionsDigit_choose,1);
                    }
                }
                else if (trial_flag.equals("3")) {
                    if (flag_smena == 0)
                    {
                        Button b=(Button)view;
                        // Same label-based answer as in mode 2.
                        facade.model1.onActionPressed(Integer.parseInt(b.getText().toString()), String.valueOf(text.getText()));
                        sbros_live=Integer.parseInt(facade.model1.getLives());
                        if(Integer.parseInt(facade.model2.getLives())>sbros_live)
                        {
                            facade.model2.setLives(sbros_live);
                        }
                        kol_point.setText(facade.model1.getTextpoint());
                        facade.model2.setSumma(Integer.parseInt(facade.model1.getTextpoint()));
                        flag_smena = 1;
                        facade.model2.generate_task();
                        text.setText(facade.model2.getText());
                        // Shows the operation buttons and hides the nine choice buttons for
                        // model2's turn.
                        ChangeLists(actionsIds,actionsDigit_choose,1);

                    } else if (flag_smena == 1) {
                        facade.model2.onActionPressed(view.getId(), "0");
                        sbros_live=Integer.parseInt(facade.model2.getLives());
                        if(Integer.parseInt(facade.model1.getLives())>sbros_live)
                        {
                            facade.model1.setLives(sbros_live);
                        }
                        kol_point.setText(facade.model2.getTextpoint());
                        facade.model2.generate_task();
                        text.setText(facade.model2.getText());
                        facade.model1.setSumma(Integer.parseInt(facade.model2.getTextpoint()));
                        flag_smena = 0;
                        int []massiv=facade.model1.generate_massiv();
                        Button btn;
                        for(int i=0;i<actionsDigit_choose.length;++i)
                        {
                            btn=findViewById(actionsDigit_choose[i]);
                            btn.setText(String.valueOf(massiv[i]));
                        }
                        text.setText(facade.model1.getText());

                        // Hides the operation buttons and shows the choice buttons again for
                        // model1.
                        ChangeLists(actionsIds,actionsDigit_choose,0);
                    }
                }

                    StringBuilder str = new StringBuilder();
                // Empties the life indicators above the current count: with 2 lives none change,
                // with 1 only index 1 (lives1) does, and with 0 both do.
                for (int i = actionslives.length-1; i >=sbros_live ; --i)
                {

                    final TextView bt = findViewById(actionslives[i]);
                    bt.setBackgroundResource(R.drawable.lives_style);
                }
                // Zero lives ends the game at once, without waiting for the countdown.
                if(sbros_live==0)
                {
                    end_game(str,aboutDialog);
                }


            }
        };

        // Mode 1 uses operations plus six digits, mode 2 six digits plus nine choices, and mode 3
        // operations plus nine choices. Overlapping ids get the same listener twice, which does no
        // harm.
        if(trial_flag.equals("1")||trial_flag.equals("3"))
        {
            for (int i = 0; i < actionsIds.length; i++)
                findViewById(actionsIds[i]).setOnClickListener(actionButtonOnclickListener);
        }
        if(trial_flag.equals("1")||trial_flag.equals("2"))
        {
            for (int i = 0; i < actionsDigit.length; i++)
                findViewById(actionsDigit[i]).setOnClickListener(actionButtonOnclickListener);
        }
        if(trial_flag.equals("2")||trial_flag.equals("3"))
        {
            for (int i = 0; i < actionsDigit_choose.length; i++)
                findViewById(actionsDigit_choose[i]).setOnClickListener(actionButtonOnclickListener);
        }
        // Every life indicator starts full, whatever the bonus count.
        for (int i = 0; i < actionslives.length; i++) {
            final TextView bt = findViewById(actionslives[i]);
            bt.setBackgroundResource(R.drawable.lives_style_full);
        }
        // Shared by both timer callbacks and handed to end_game.
        StringBuilder str = new StringBuilder();

        // Counts down 11 seconds in 1-second ticks and shows the remaining whole seconds, l /
        // 1000.
        waitTimer=new CountDownTimer(11000,1000) {
            @Override
            public void onTick(long l) {
                Timer_text.setText(""+l/1000);
                String textFromTimer = Timer_text.getText().toString();
                int summa_s = Integer.parseInt(textFromTimer);
                // The game ends on the tick whose whole seconds reach 0, for example with 999 ms
                // left, or in onFinish where no such tick comes.
                if(summa_s==0)
                {
                    Timer_text.setText("0");
                    end_game(str,aboutDialog);
                }
            }
            @Override
            public void onFinish() {
                Timer_text.setText("0");
                end_game(str,aboutDialog);
            }
        }.start();

    }
    @Override
    public void onBackPressed() {
        // Cancelling first stops a later tick or onFinish from calling end_game after the screen
        // has gone. Finishing without setResult gives the caller RESULT_CANCELED.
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
     * Stops the countdown, then builds the result text in the language chosen by setting_mas[1],
     * adds a fact from facts, and shows the dialog.
     */
    public void end_game(StringBuilder str,AlertDialog aboutDialog)
    {
              waitTimer.cancel();
            waitTimer=null;
            if(setting_mas[1]==0) {
                aboutDialog.setTitle("РЕЗУЛЬТАТ");
                // Stars shown are model1's points halved with integer division, for example 9
                // points gives 4.
                str.append(" Заработано ").append(Integer.parseInt(facade.model1.getTextpoint()) / 2).append(" Звезд ").append(facts.generate_facts(setting_mas[1]));
            }
            else
            {
                aboutDialog.setTitle("RESULT");
                str.append("Earned ").append(Integer.parseInt(facade.model1.getTextpoint()) / 2).append(" stars ").append(facts.generate_facts(setting_mas[1]));
            }
            // The icon depends only on model1's lives: any left gives the smile.
            if(Integer.parseInt(facade.model1.getLives())!=0) {
                aboutDialog.setIcon(R.drawable.smile);
            }
            else
            {
                aboutDialog.setIcon(R.drawable.not_smile);
            }
            // With cancelling disabled, OK is the only way out of the dialog, so results are
            // always returned through it.
            aboutDialog.setCanceledOnTouchOutside(false);
            aboutDialog.setCancelable(false);
            aboutDialog.setMessage(str.toString());
            aboutDialog.show();
    }
    /**
     * Every extra is read from getExtras() without checks; the numeric ones go through
     * Integer.parseInt, so they must be decimal strings.
     */
    public void LoadTG1()
    {
        facts = new InterestingFacts();
        summa_point = Integer.parseInt(getIntent().getExtras().getString("current_point"));
        summa_star = Integer.parseInt(getIntent().getExtras().getString("current_star"));
        time_bonus = String.valueOf(getIntent().getExtras().getString("time_bonus"));
        trial_level=Integer.parseInt(getIntent().getExtras().getString("level_trial"));
        mas_ach=getIntent().getExtras().getIntArray("mas_ach");
        game_mas=getIntent().getExtras().getIntArray("game_mas");
        bonus_mas=getIntent().getExtras().getIntArray("bonus_mas");
        setting_mas=getIntent().getExtras().getIntArray("setting_mas");
        trial_flag=getIntent().getExtras().getString("trial_flag");
        mAssetManager = getAssets();
    }
    /**
     * In mode 1 the digit buttons start hidden, so the first click must come from an operation
     * button for model1's task.
     */
    public void InitialTG1(int[] actionsDigit)
    {
        if (flag_smena == 0) {
            for (int i = 0; i < actionsDigit.length; i++) {
                bt_search = findViewById(actionsDigit[i]);
                bt_search.setVisibility(View.INVISIBLE);
            }
            facade.model1.generate_task();
            text.setText(facade.model1.getText());
        }
    }
    /**
     * This layout hides lives3 and lives4 and shows model1's generated numbers on the nine choice
     * buttons.
     */
    public void InitialTG2(int[] actionsDigit_choose)
    {
        bt_live4 =  findViewById(R.id.lives3);
        bt_live4.setVisibility(View.INVISIBLE);
        bt_live4 =  findViewById(R.id.lives4);
        bt_live4.setVisibility(View.INVISIBLE);
        if (flag_smena == 0) {
            Button btn;
            int[]massiv=facade.model1.generate_massiv();
            for(int i=0;i<actionsDigit_choose.length;++i)
            {
                btn=findViewById(actionsDigit_choose[i]);
                btn.setText(String.valueOf(massiv[i]));
            }
            text.setText(facade.model1.getText());
        }
    }
    /**
     * In mode 3 the operation buttons start hidden while model1's numbers fill the choice buttons.
     */
    public void InitialTG3(int[] actionsIds,int[] actionsDigit_choose)
    {
        if (flag_smena == 0) {
            for (int i = 0; i < actionsIds.length; i++) {
                bt_search = findViewById(actionsIds[i]);
                bt_search.setVisibility(View.INVISIBLE);
            }
            int[]massiv=facade.model1.generate_massiv();
            Button btn;
            for(int i=0;i<actionsDigit_choose.length;++i)
            {
                btn=findViewById(actionsDigit_choose[i]);
                btn.setText(String.valueOf(massiv[i]));
            }
            text.setText(facade.model1.getText());
        }
    }
    /**
     * Sets the life views and both models' lives from bonus_mas[0], and stores the task, points
     * and timer views that the listener and the timer use later.
     */
    public void InitialGlobal()
    {
        // With a bonus both indicators are shown; without one only lives2 stays, matching a single
        // life.
        if(bonus_mas[0]>0) {
            bt_live4 = findViewById(R.id.lives2);
            bt_live4.setVisibility(View.VISIBLE);
            bt_live4 = findViewById(R.id.lives1);
            bt_live4.setVisibility(View.VISIBLE);
        }
        else
        {
            bt_live4 = findViewById(R.id.lives1);
            bt_live4.setVisibility(View.INVISIBLE);
        }
        if(bonus_mas[0]>0)
        {
            facade.model1.setLives(2);
            facade.model2.setLives(2);
        }
        else
        {
            facade.model1.setLives(1);
            facade.model2.setLives(1);
        }
        text = findViewById(R.id.task_pole);
        kol_point = findViewById(R.id.points_pole);
        Timer_text=findViewById(R.id.Timer_count);
    }
    /**
     * Flag 0 hides the first group and shows the second; any other value does the reverse.
     */
    public void ChangeLists(int[] actionsIds,int[] actionsDigit,int flag)
    {
        for (int i = 0; i < actionsIds.length; i++) {
            bt_search = findViewById(actionsIds[i]);
            if(flag==0) {
                bt_search.setVisibility(View.INVISIBLE);
            }
            else
            {
                bt_search.setVisibility(View.VISIBLE);
            }
        }

        for (int i = 0; i < actionsDigit.length; i++) {
            bt_search = findViewById(actionsDigit[i]);
            if(flag==0) {
                bt_search.setVisibility(View.VISIBLE);
            }
            else
            {
                bt_search.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Toggles only the entries from index 6 on, which for the nine choice buttons are seven to
     * nine.
     */
    public void ChangeButtons(int[] actionsDigit,int flag)
    {
        for (int i = 6; i < actionsDigit.length; i++) {
            bt_search = findViewById(actionsDigit[i]);
            if(flag==0) {
                bt_search.setVisibility(View.INVISIBLE);
            }
            else
            {
                bt_search.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lives of the model answered last, which set the life indicators and end the game at zero.
     */
    private int sbros_live=0;

    /**
     * Holds the two models of the current mode. Their order decides which one the listener treats
     * as model1 and which as model2.
     */
    class  Facade {
        Interaction model1, model2;

        /**
         * Reads the outer mAssetManager, setting_mas and trial_level, so LoadTG1 must run first. A
         * flag other than "1", "2" or "3" leaves both models unset.
         */
        Facade(String trial_flag) {
            if (trial_flag.equals("1")) {
                model1 = new CalculatorModel(mAssetManager,setting_mas[0],trial_level);
                model2 = new ConcentrateModel(mAssetManager,setting_mas[0],trial_level);
            } else if (trial_flag.equals("2")) {
                model1 = new ChooseModel(mAssetManager,setting_mas[0],trial_level,setting_mas[1]);
                model2 = new ConcentrateModel(mAssetManager,setting_mas[0],trial_level);
            }
            else if (trial_flag.equals("3")) {
                model1 = new ChooseModel(mAssetManager,setting_mas[0],trial_level,setting_mas[1]);
                model2 = new CalculatorModel(mAssetManager,setting_mas[0],trial_level);
            }

        }
    }

}
