/*
 * Runs the shop screen, where points and stars buy bonuses whose owned counts live in bonus_mas.
 * It loads state from the launching Intent and lists two products through ProductAdapter. After
 * each purchase the adapter calls showResult_point or showResult_star, which record the new count
 * and total, save the state through Save and rebuild the list. Back returns the state to
 * MainActivity as the result.
 */
package com.example.memorygame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ShopClass extends AppCompatActivity {

    /**
     * These fields are static, so the totals are shared by all ShopClass instances until
     * LoadInfoShop reads new ones.
     */
    private static int summa_point=0;
    private static int summa_star=0;
    private static String time_bonus="";
    TextView s_point;
    TextView star_point;
    ArrayList<String> SaveList = new ArrayList<>();
    private Save ModuleSave;
    int []mas_ach = new int[20];
    int [] game_mas  = new int[30];
    int [] bonus_mas  = new int[5];
    int [] setting_mas = new int[5];
    String[] everyday_mas = new String[10];
    ProductAdapter adapter;
    private AssetManager mAssetManager;
    ArrayList<Product> products = new ArrayList<Product>();
    ListView productList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.black));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        mAssetManager = getAssets();
        s_point = findViewById(R.id.sum_point2);
        star_point= findViewById(R.id.star_point);
        // This must come before the total labels and setInitProducts, which read the loaded
        // totals, bonus_mas and setting_mas.
        LoadInfoShop();

        s_point.setText(String.valueOf(summa_point));
        star_point.setText(String.valueOf(summa_star));

        setInitProducts();
        productList = findViewById(R.id.productList);
        adapter = new ProductAdapter(this, R.layout.list_shop, products,mAssetManager,setting_mas[0]);
        productList.setAdapter(adapter);
    }

    public void showResult_point(int position) {
        // The row position doubles as the bonus_mas index. This holds because setInitProducts adds
        // the life item at 0 and the x2 item at 1. g_Count and getBox_point read the product that
        // the adapter's click handler set to the bought item.
        bonus_mas[position]=adapter.g_Count();
        summa_point = Integer.parseInt(adapter.getBox_point());
        s_point.setText(adapter.getBox_point());

        ModuleSave = new Save(summa_point,summa_star,time_bonus, mas_ach,game_mas, bonus_mas,setting_mas,everyday_mas);
        SaveList = ModuleSave.SaveInfo(SaveList);
        saveArrayList("memory_game",SaveList);

        // clear empties the products list that the adapter wraps, so setInitProducts refills it
        // with two items instead of growing it to four. Each new Product is built from the updated
        // totals, because every Product holds its own int copies of them.
        adapter.clear();
        adapter.notifyDataSetChanged();
        setInitProducts();
        adapter = new ProductAdapter(this, R.layout.list_shop, products,mAssetManager,setting_mas[0]);
        productList.setAdapter(adapter);
    }

    /**
     * Does the same as showResult_point for star purchases: it stores the count, takes the star
     * total from the adapter, saves and rebuilds the list.
     */
    public void showResult_star(int position) {
        bonus_mas[position]=adapter.g_Count();
        summa_star = Integer.parseInt(adapter.getBox_star());
        star_point.setText(adapter.getBox_star());

        ModuleSave = new Save(summa_point,summa_star,time_bonus, mas_ach,game_mas, bonus_mas,setting_mas,everyday_mas);
        SaveList = ModuleSave.SaveInfo(SaveList);
        saveArrayList("memory_game",SaveList);

        adapter.clear();
        adapter.notifyDataSetChanged();
        setInitProducts();
        adapter = new ProductAdapter(this, R.layout.list_shop, products,mAssetManager,setting_mas[0]);
        productList.setAdapter(adapter);
    }

    /**
     * This method only appends, so callers must empty products first. The order fixes which
     * bonus_mas slot each item maps to, and both items start from the same current totals.
     */
    private void setInitProducts(){
        if(setting_mas[1]==0){
            products.add(new Product("+1 жизнь", "10 очков", 10, summa_point,summa_star, bonus_mas[0]));
            products.add(new Product("х2 очков","3 звезды", 3, summa_point,summa_star, bonus_mas[1]));
        }
        else
        {
            products.add(new Product("+1 life", "10 points", 10, summa_point,summa_star, bonus_mas[0]));
            products.add(new Product("х2 points","3 stars", 3, summa_point,summa_star, bonus_mas[1]));
        }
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
     * Joins entries with "<s>" as in Settings, trims the final separator and stores the result
     * under the given key with apply.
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

    private void LoadInfoShop(){
        // Throws if the extras are missing or the totals are not integer strings.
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
