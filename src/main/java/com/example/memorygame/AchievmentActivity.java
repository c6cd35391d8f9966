/*
 * Shows the achievement screen: onCreate reads an achievement array and a settings array from the
 * launching intent, and InitRecords turns them into Result rows for a RecordAdapter-backed
 * ListView. Rows come in groups of three, a section header followed by two achievement entries,
 * and the text is Russian or English depending on a setting. showRecord maps a tapped row position
 * to a game id and a training id. It then opens ShowActivity with those ids and the same settings.
 */
package com.example.memorygame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

public class AchievmentActivity extends Activity {

    ListView recordList;
    /**
     * Replaced in onCreate by the array from the intent; InitRecords reads its first eight
     * entries, so the passed array needs at least that many.
     */
    int[] mas_ach = new int[20];
    /**
     * Index 1 picks the language in InitRecords (0 gives Russian, anything else English); index 0
     * is handed to the adapter.
     */
    int[] setting_mas = new int[5];  // 1-flag_en
    ArrayList<Result> results = new ArrayList<Result>();
    private AssetManager mAssetManager;

    RecordAdapter adapter;

    String GamesName[] = {    // достижения на русском
            "--Операции--", "Уровень 1", "Уровень 2",
            "--Порядок--","Цифры", "Буквы",
            "--Пропуск--","Уровень 1", "Уровень 2",
            "--Найди число--", "Уровень 1", "Уровень 2",
    };
    String GamesName_en[] = {    // достижения на английском
            "--Operations--", "Level 1", "Level 2",
            "--Order--","Numbers", "Letters",
            "--Pass--","Level 1", "Level 2",
            "--Find the number--", "Level 1", "Level 2",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        // Requesting FEATURE_NO_TITLE has to happen before setContentView, which is why the window
        // setup runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_records);

        // Both arrays come from the starting intent and overwrite the field defaults.
        mas_ach = this.getIntent().getExtras().getIntArray("mas_ach");
        setting_mas = this.getIntent().getExtras().getIntArray("setting_mas");

        mAssetManager = getAssets();

        InitRecords();

        recordList = findViewById(R.id.RecordList);
        adapter = new RecordAdapter(this, R.layout.list_record, results, mAssetManager, setting_mas[0]);
        recordList.setAdapter(adapter);
    }

    /**
     * Every index divisible by 3 becomes a header row with score 0 and type 1; other rows take the
     * next mas_ach value in order. For example, index 4 ("Numbers") gets mas_ach[2], because
     * indices 1 and 2 already used mas_ach[0] and mas_ach[1].
     */
    private void InitRecords(){     // инициализация достижений
        int z = 0;
        if(setting_mas[1]==0) {
            for(int i=0; i<GamesName.length; ++i){
                if(i % 3 ==0){        // заголовок
                    results.add(new Result(GamesName[i], 0, 1));
                }else {
                    results.add(new Result(GamesName[i], mas_ach[z], 0));
                    ++z;
                }
            }
        }else{
            for(int i=0; i<GamesName_en.length; ++i){
                if(i % 3 ==0){        // заголовок
                    results.add(new Result(GamesName_en[i], 0, 1));
                }else {
                    results.add(new Result(GamesName_en[i], mas_ach[z], 0));
                    ++z;
                }
            }
        }
    }

    /**
     * Positions match the row layout from InitRecords: 1/2 give game 1, 4 gives game 3, 5 gives
     * game 4, 7/8 give game 2 and 10/11 give game 5, with the second row of a pair using training
     * 2. Header positions 0, 3, 6 and 9 keep the defaults "1"/"1".
     */
    public void showRecord(int position){
        String id_game ="1";
        String id_training ="1";

        if(position==1){
            id_game ="1";
            id_training ="1";
        }else if(position==2){
            id_game ="1";
            id_training ="2";
        }
        else if(position==4){
            id_game ="3";
            id_training ="1";
        }
        else if(position==5){
            id_game ="4";
            id_training ="1";
        }
        else if(position==7){
            id_game ="2";
            id_training ="1";
        }
        else if(position==8){
            id_game ="2";
            id_training ="2";
        }

        else if(position==10){
            id_game ="5";
            id_training ="1";
        }
        else if(position==11){
            id_game ="5";
            id_training ="2";
        }

        Intent intent = new Intent(AchievmentActivity.this, ShowActivity.class);
        intent.putExtra("setting_mas", setting_mas);   //передача настроек
        //----
        intent.putExtra("id_game", id_game);
        intent.putExtra("id_training", id_training);
        //----
        startActivity(intent);
    }
}
