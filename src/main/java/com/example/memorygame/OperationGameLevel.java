/*
 * Shows a two-entry level picker, with labels in Russian or English chosen by setting_mas[1], and
 * returns the chosen level to the caller as a result. LoadInfoForLevel first copies the points,
 * stars, bonus string and state arrays from the launching intent into fields. Level 1 is returned
 * at once. Level 2 is locked per game: flag_game 1, 3 and 4 check game_mas[3], game_mas[10] and
 * game_mas[20]. A locked level opens a dialog whose OK spends 2 stars when the matching progress
 * entry is at least 15, then saves the state. Every exit path passes the state back through
 * SendData plus a "level" string.
 */
package com.example.memorygame;

import android.app.AlertDialog;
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

public class OperationGameLevel extends AppCompatActivity {
    /**
     * Selects which game's unlock slot and progress entry apply; any value other than 1, 3 or 4
     * leaves level 2 unlocked.
     */
    int flag_game=0;
    /**
     * The arrays allocated on these lines are replaced by the intent's arrays in LoadInfoForLevel,
     * so the sizes written here are never used.
     */
    int[] mas_ach=new int[20];
    int[] game_mas=new int[30];
    int[] bonus_mas=new int[5];
    int[] setting_mas=new int[5];
    String[] everyday_mas=new String[10];
    /**
     * Static, so these values are shared by every instance in the process; LoadInfoForLevel
     * overwrites them on each creation.
     */
    private static int summa_point=0,summa_star=0;
    private static String time_bonus="";
    private static int level=0;
    private Save ModuleSave;


    private AssetManager mAssetManager;
    private int SoundClick;
    private Sound ClassSound;

    /**
     * Parallel to GamesName_en and mImageIds: InitialLevel uses each name's index into mImageIds,
     * so all three arrays must keep the same length.
     */
    private String[] GamesName = new String[]
            {"1 уровень", "2 уровень"};
    private String[] GamesName_en = new String[]
            {"1 level", "2 level"};


    private int[] mImageIds=new int[]{R.drawable.level_1,R.drawable.level_2};


    ArrayList<State> states=new ArrayList<>();
    ArrayList<String> SaveList=new ArrayList<>();

    ListView CountList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

    // The no-title request has to come before setContentView, or the framework rejects it.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

    super.onCreate(savedInstanceState);
    // Must run before the Sound constructor and InitialLevel, since both read setting_mas from the
    // intent.
    LoadInfoForLevel();

    setContentView(R.layout.count_list);

    mAssetManager = getAssets();
    ClassSound=new Sound(mAssetManager,setting_mas[0]);

    SoundClick=ClassSound.loadSound("zvuk_1.ogg");

    InitialLevel();

    String str1="";
    // A setting_mas[1] of 0 selects Russian text and anything else English, the same test used for
    // the toast and the list labels.
    if (setting_mas[1] == 0) {
        str1 = "Чтобы разблокировать этот режим необходимо 15% в режиме тренировки и 2 звезды";
    } else {
        str1 = "To unlock this mode you need 15% in training mode and 2 stars";
    }

        String str2="";

        if (setting_mas[1] == 0) {
            str2 = "Нет";
        } else {
            str2 = "No";
        }

        // Built once and shown only from the list listener when level 2 is still locked for the
        // current flag_game.
        AlertDialog level_dialog = new AlertDialog.Builder(OperationGameLevel.this, R.style.AppCompatAlertDialogStyle)
        .setMessage(str1)

            // кнопка ОК
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    level=1;
                    if(flag_game==1){
                        // Example: with 3 stars and game_mas[0] at 20, stars drop to 1, the unlock
                        // flag is set and level 2 is returned; with 1 star nothing changes.
                        if(summa_star>=2 && game_mas[0]>=15) {
                            summa_star = summa_star - 2;
                            game_mas[3] = 1;
                            level=2;
                        }
                    }else if(flag_game==3){
                        if(summa_star>=2 && game_mas[7]>=15) {
                            summa_star = summa_star - 2;
                            game_mas[10] = 1;
                            level=2;
                        }
                    }else if(flag_game==4){
                        if(summa_star>=2 && game_mas[17]>=15) {
                            summa_star = summa_star - 2;
                            game_mas[20] = 1;
                            level=2;
                        }
                    }
                    // level stays 1 when the unlock fails, so the locked level is not returned.
                    if(level==1){
                        if (setting_mas[1] == 0) {

                            Toast toast = Toast.makeText(getApplicationContext(),
                                    "Не выполнены условия", Toast.LENGTH_SHORT);
                            toast.show();
                        }else {
                            Toast toast = Toast.makeText(getApplicationContext(),
                                    "Conditions not met", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    // Runs after every OK press, including a failed unlock, so the saved data
                    // always matches the current fields; the list from SaveInfo is stored under
                    // "memory_game".
                    ModuleSave=new Save(summa_point, summa_star, time_bonus, mas_ach, game_mas, bonus_mas, setting_mas,everyday_mas);
                    saveArrayList("memory_game", ModuleSave.SaveInfo(SaveList));


                    // Refreshes the on-screen star count before the activity closes.
                    TextView star_view=findViewById(R.id.star_point);
                    star_view.setText(String.valueOf(summa_star));
                Intent intent = new Intent(OperationGameLevel.this, OperationMenu.class);
                SendData(intent);
                intent.putExtra("level",Integer.toString(level));
                setResult(RESULT_OK,intent);
                finish();
            }
        })

                // кнопка Отмена
                .setNegativeButton(str2, new DialogInterface.OnClickListener() {

                    // Does nothing, so the dialog is dismissed and the user stays on the list.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })


        .create();


        CountList=findViewById(R.id.CountList);

        StateAdapter stateAdapter=new StateAdapter(this,R.layout.list_item,states);
        CountList.setAdapter(stateAdapter);

        AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                ClassSound.playSound(SoundClick);
                // Position 1 is the second level; only this entry can be locked.
                if(position==1) {
                    if(flag_game==1){
                        if(game_mas[3]==0) {
                            level_dialog.show();
                        }else {
                            level = 2;
                            ChooseLevel();
                        }
                    }else if(flag_game==3){
                        if(game_mas[10]==0) {
                            level_dialog.show();
                        }else {
                            level = 2;
                            ChooseLevel();
                        }
                    }else if(flag_game==4){
                        if(game_mas[20]==0) {
                            level_dialog.show();
                        }else {
                            level = 2;
                            ChooseLevel();
                        }
                    }else{
                        level = 2;
                        ChooseLevel();
                    }
            }
            if(position==0) {
                level = 1;
                ChooseLevel();
            }
        }};
        CountList.setOnItemClickListener(itemListener);

        TextView point_view_2=findViewById(R.id.sum_point2);
        point_view_2.setText(String.valueOf(summa_point));

        TextView star_view_2=findViewById(R.id.star_point);
        star_view_2.setText(String.valueOf(summa_star));



}
    /**
     * Returns the current level to the caller by the same steps as the OK button and the back key.
     */
    private void ChooseLevel(){
        TextView star_view=findViewById(R.id.star_point);
        star_view.setText(String.valueOf(summa_star));
        Intent intent = new Intent(OperationGameLevel.this, OperationMenu.class);
        SendData(intent);
        intent.putExtra("level",Integer.toString(level));
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Fills states, the adapter's backing list, with one entry per level name paired with the
     * image at the same index.
     */
    private void InitialLevel(){
        if(setting_mas[1]==0) {
            for (int i = 0; i < GamesName.length; i++) {
                states.add(new State(GamesName[i], mImageIds[i]));
            }
        }else{
            for(int i=0;i<GamesName_en.length;i++){
                states.add(new State(GamesName_en[i],mImageIds[i]));
            }
        }
    }

@Override
public void onBackPressed() {
    Intent intent = new Intent(OperationGameLevel.this, OperationMenu.class);
    SendData(intent);
    intent.putExtra("level", Integer.toString(level));
    setResult(RESULT_OK,intent);
    finish();

}

    /**
     * Joins the strings with "<s>" and drops the final separator; ["a","b"] becomes "a<s>b<s>" and
     * is trimmed to "a<s>b", and an empty list stores "". The value is written to the "myPrefs"
     * preferences asynchronously through apply.
     */
    private void saveArrayList(String name, ArrayList<String> list) {
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        StringBuilder str = new StringBuilder();
        for (String s : list) {
            str.append(s).append("<s>");
        }
        if (list.size() > 0) str.delete(str.length() - 3, str.length());
        editor.putString(name, str.toString()).apply();
    }

    /**
     * Numbers are sent as strings and arrays as int or String arrays, so the receiver must read
     * each key with the matching getter.
     */
    public void SendData(Intent intent){
        intent.putExtra("current_point", String.valueOf(summa_point));
        intent.putExtra("current_star", String.valueOf(summa_star));
        intent.putExtra("time_bonus",String.valueOf(time_bonus));
        intent.putExtra("mas_ach",mas_ach);
        intent.putExtra("game_mas",game_mas);
        intent.putExtra("bonus_mas",bonus_mas);
        intent.putExtra("setting_mas",setting_mas);
        intent.putExtra("everyday_mas",everyday_mas);
    }

    /**
     * Mirrors the SendData keys; missing extras or a non-numeric string make parseInt throw, and a
     * "level" and "flag_game" must also be present.
     */
    public void LoadInfoForLevel(){
        summa_point = Integer.parseInt(getIntent().getExtras().getString("current_point"));
        summa_star = Integer.parseInt(getIntent().getExtras().getString("current_star"));
        time_bonus=String.valueOf(getIntent().getExtras().getString("time_bonus"));
        mas_ach = getIntent().getExtras().getIntArray("mas_ach");
        game_mas = getIntent().getExtras().getIntArray("game_mas");
        bonus_mas=getIntent().getExtras().getIntArray("bonus_mas");
        setting_mas=getIntent().getExtras().getIntArray("setting_mas");
        everyday_mas=getIntent().getExtras().getStringArray("everyday_mas");
        level = Integer.parseInt(getIntent().getExtras().getString("level"));
        flag_game = Integer.parseInt(getIntent().getExtras().getString("flag_game"));
    }


}
