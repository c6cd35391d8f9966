package com.example.memorygame;

/**
 * Contract for a game mode: generating a task, exposing its text, answer, points, level and lives,
 * and handling button presses.
 */
public interface Interaction {
    //Задача
    void generate_task();
    //Получение текстового ответа задания
    String getCountAnswer();
    //Получение текстового задания
    String getText();
    //Получение текущих очков
    String getTextpoint();
    /**
     * Default ignores the value; only implementations that override it keep it.
     */
    default void setSumma(int s){   }
    //уровень игры
    public String getTimeLevel();
    //число жизней
    public String getLives();
    public void setLives(int i);
    //картинки задания
    public default int[] generate_massiv(){return new int[]{0};}
    //Положительное количество ответов
    void setCountAnswer();
    //Подсчет для отрицательного количества ответов
    void setRightAnswer();
    //положительное количество ответов(указатель на правильный ответ)
    public default int Right(String answer){return 0;}
    //Обработка событий, действий
    void onActionPressed(int numberOfButtons, String name_button); //Взаимодействие с ответами
    //ответ в текстовом виде
    String getAnswer(int index, String name); //Установление ответа в текстовый вид
}
