/*
 * Lets the player turn click sounds on or off and switch labels between Russian and English. State
 * arrives in the launching Intent, and each change is saved at once to SharedPreferences through
 * Save. Back returns the whole state, including the edited setting_mas, to MainActivity as the
 * result. setting_mas[0] is the sound flag (1 means on) and setting_mas[1] the language (0 means
 * Russian).
 */
package com.example.memorygame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Settings extends AppCompatActivity {
    /**
     * These fields are static, so the values are shared by all Settings instances until
     * LoadInfoForSettings overwrites them.
     */
    private static int summa_point=0;
    private static int summa_star=0;
    private static String time_bonus="";
    int []mas_ach = new int[20];
    int [] game_mas  = new int[30];
    int [] bonus_mas  = new int[5];
    int [] setting_mas = new int[5];
    String[] everyday_mas = new String[10];
    private Save ModuleSave;
    ArrayList<String> SaveList = new ArrayList<>();
    private CheckBox CheckSound;
    private Sound ClassSound;
    private AssetManager mAssetManager;
    private int SoundClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.black));
        // Window features must be requested before content is added, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // This must run before the checkbox and Sound are set up, since both read setting_mas[0].
        // It also replaces the arrays allocated above with the ones from the Intent.
        LoadInfoForSettings();

        setContentView(R.layout.activity_settings);
        CheckSound= findViewById(R.id.Sound);
        // The check is set before the listener is attached, so restoring the saved state neither
        // plays a click nor rewrites the save.
        if(setting_mas[0]==1){
            CheckSound.setChecked(true);
        }

        mAssetManager = getAssets();
        ClassSound = new Sound (mAssetManager,setting_mas[0]);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");

        CheckSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    setting_mas[0] = 1;
                } else {
                    setting_mas[0] = 0;
                }
                // Sound gets the new flag before HandleButton plays its click and saves.
                ClassSound.setSound(setting_mas[0]);
                HandleButton();

            }
        });

        Button russian = findViewById(R.id.russian);
        Button english = findViewById(R.id.english);
        final TextView large= findViewById(R.id.textViewColorLarge);
        final TextView small= findViewById(R.id.textViewColorSmall);

        // The Russian and English texts appear here and in both button handlers, so all three
        // places must change together.
        if(setting_mas[1]==0){
            large.setText("Звук");
            small.setText("Влияет на нажатие кнопок");
        }
        else{
            large.setText("Sound");
            small.setText("Affects button presses");
        }

        russian.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setting_mas[1] = 0;

                large.setText("Звук");
                small.setText("Влияет на нажатие кнопок");
                HandleButton();
            }
        });

        english.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setting_mas[1] = 1;

                large.setText("Sound");
                small.setText("Affects button presses");
                HandleButton();
            }
        });
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("current_point",String.valueOf(summa_point));
        intent.putExtra("current_star",String.valueOf(summa_star));
        intent.putExtra("time_bonus", String.valueOf(time_bonus));
        intent.putExtra("mas_ach",mas_ach);
        intent.putExtra("game_mas",game_mas);
        intent.putExtra("bonus_mas",bonus_mas);
        intent.putExtra("setting_mas",setting_mas);
        intent.putExtra("everyday_mas",everyday_mas);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Joins entries with "<s>" and trims the final separator, so ["5", "2"] is stored as "5<s>2"
     * and an empty list as an empty string. apply writes asynchronously.
     */
    private void saveArrayList(String key, ArrayList<String> list){
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append("<s>");
        }
        if (list.size() > 0) {
            sb.delete(sb.length() - 3, sb.length());
        }
        editor.putString(key, sb.toString()).apply();
    }

    /**
     * Rebuilds a Save snapshot from the current fields and overwrites the "memory_game" entry, so
     * each change is stored immediately, not only on Back.
     */
    private void HandleButton(){
        ClassSound.playSound(SoundClick);

        ModuleSave = new Save(summa_point,summa_star,time_bonus, mas_ach,game_mas, bonus_mas,setting_mas,everyday_mas);
        SaveList = ModuleSave.SaveInfo(SaveList);
        saveArrayList("memory_game",SaveList);
    }

    private void LoadInfoForSettings(){
        // Throws if the Intent has no extras or if the point or star text is not an integer. A
        // missing time_bonus becomes the text "null".
        summa_point = Integer.parseInt(getIntent().getExtras().getString("current_point"));
        summa_star =  Integer.parseInt(getIntent().getExtras().getString("current_star"));
        time_bonus =  String.valueOf(getIntent().getExtras().getString("time_bonus"));
        mas_ach = getIntent().getExtras().getIntArray("mas_ach");
        game_mas = getIntent().getExtras().getIntArray("game_mas");
        bonus_mas = getIntent().getExtras().getIntArray("bonus_mas");
        setting_mas = getIntent().getExtras().getIntArray("setting_mas");
        everyday_mas=getIntent().getExtras().getStringArray("everyday_mas");
    }
}
