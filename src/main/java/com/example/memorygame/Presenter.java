/*
 * Connects the OrderGame screen to a MemoryModel built from the time, letters mode, assets and
 * settings, and forwards score, time and sequence requests to that model. attachView must run
 * before initView or gameProcess, because both call back into the view.
 */
package com.example.memorygame;

import android.content.res.AssetManager;
import android.widget.TextView;

class Presenter {
    MemoryModel memory;
    OrderGame view;
    // Данные класса
    Presenter(int time,int liter,AssetManager mAssetManager,int settings) {
        memory = new MemoryModel(time,liter,mAssetManager,settings);

    }
    // Подключение View
    public void attachView(OrderGame usersActivity) {
        view = usersActivity;
    }
    // Инициализация View
    public void initView() {
        view.InitialOrderGame();
    }
    // Получить текущий результат
    public String getPoint(){
        return memory.getTextpoint();
    }
    // Получить время
    public String getTime(){
        return memory.getTime();
    }
    // Сгенерировать игру
    public String generateGame(){
        return  memory.generate_game();
    }
    // Получить сгенерированное выражение
    public String getExpr(){
        return  memory.getExpr();
    }
    // Проверка ответа и подсчёт верных
    public int gameProcess(TextView answer_view, String practice, int plus_count) {
        if(Integer.parseInt(practice)==1) //Прикрепляем тост на режим практика
        {
            view.ToastMessage();
        }
        if(memory.check_answer(answer_view.getText().toString()))
        {
            plus_count=plus_count+1;
            memory.Setcount(plus_count);
        }
        memory.ClearStringBuilder();
        return plus_count;
    }
}
