/*
 * Runs the "find the missing number" game. Each getText call rebuilds the numbers 1..5 or 1..6,
 * shuffles them and shows all but the last one, which it keeps as the hidden answer.
 * onActionPressed compares the pressed number button with that hidden value and updates score,
 * lives and counters. The scoring and speed bonus rules are the same as in the arithmetic model.
 */
package com.example.memorygame;

import android.content.res.AssetManager;

import java.util.Random;

class ConcentrateModel implements Interaction {
    private int level, speed;
    private int time_level = 16;
    private int count_answer = 1;
    private int right_answer = 0;  //in one row
    private int sum_point = 0;
    private int lives_bonus;   // 0 - bez bonusa; inache - est bonus
    private int count_live;

    private int SoundClick;
    private Sound ClassSound;

    /**
     * Static, so the hidden number is shared by every instance; a getText on any instance replaces
     * it.
     */
    private static int last_elem;
    private int[] mas;

    ConcentrateModel(int level, int bonus, int speed, AssetManager mAssetManager, int flag_zvuk) { //с поддержкой прогресса
        this.level = level;
        lives_bonus = bonus;
        // Only exactly 0 gives 3 lives, so any nonzero bonus, even a negative one, gives 4.
        if(bonus==0) {
            count_live = 3;
        }else{
            count_live = 4;
        }
        this.speed = speed;
        if(speed==0){
            time_level = 11;
        }else{
            time_level = 4;
        }
        ClassSound = new Sound(mAssetManager, flag_zvuk);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
    }

    ConcentrateModel(AssetManager mAssetManager, int flag_zvuk, int lev) {  //без поддержки прогресса
        // Level 1 gives five numbers; any other value gives six.
        level = lev; // 1-five, 2-six
        count_live = 3;
        lives_bonus = 0;
        speed = 0;

        ClassSound = new Sound(mAssetManager, flag_zvuk);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");

    }

    public void play_sound(){
        ClassSound.playSound(SoundClick);
    }

    @Override
    public void generate_task() {
        if(level==1) {
            mas = new int[] { 1, 2, 3, 4, 5};
        } else {
            mas = new int[] { 1, 2, 3, 4, 5, 6};
        }
    }

    @Override
    public String getText() {
        StringBuilder builder = new StringBuilder();

        // Every call builds and shuffles a new task, so calling getText twice changes the answer.
        generate_task();
        shuffle();
        // The loop stops one short of the end, so the last shuffled element is hidden. For
        // example, [3,1,5,2,4] shows "3 1 5 2 " and hides 4.
        for(int i=0; i<mas.length-1; i++) {
            builder
                    .append(mas[i])
                    .append(" ");
        }
        last_elem = mas[mas.length-1];

        return builder.toString();
    }

    private void shuffle() {
        Random rnd = new Random();
        // Fisher–Yates shuffle: each position i swaps with a random index in 0..i, so every order
        // is equally likely.
        for (int i = 0; i < mas.length; i++) {
            int index = rnd.nextInt(i + 1);
            // меняем местами
            int a = mas[index];
            mas[index] = mas[i];
            mas[i] = a;
        }
    }

    @Override
    public void onActionPressed(int actionId, String el) {
        play_sound();
        if(actionId == R.id.one && last_elem == 1) {
            if(speed!=1) {
                sum_point +=1;
            }
            right_answer++;
        }else if(actionId == R.id.two && last_elem == 2) {
            if(speed!=1) {
                sum_point +=1;
            }
            right_answer++;
        }else if(actionId == R.id.three && last_elem == 3) {
            if(speed!=1) {
                sum_point +=1;
            }
            right_answer++;
        }else if(actionId == R.id.four && last_elem == 4) {
            if(speed!=1) {
                sum_point +=1;
            }
            right_answer++;
        }else if(actionId == R.id.five && last_elem == 5) {
            if(speed!=1) {
                sum_point += 1;
            }
            right_answer++;
        }else if(actionId == R.id.six && last_elem == 6) {
            if(speed!=1) {
                sum_point += 1;
            }
            right_answer++;
        }else{
            count_live--;
        }
        count_answer++;
        // Same rule as the arithmetic model: +2 only when the first three answers after a counter
        // reset are all correct in speed mode 1.
        if (right_answer==3 && count_answer==4 && speed==1){
            sum_point+=2;
            right_answer = 0;
        }

    }

    @Override
    public String getAnswer(int actionId, String element) {
        // Both parameters are ignored; the answer is whatever the last getText call hid.
        return "" + last_elem;
    }

    @Override
    public String getTextpoint() {
        return ""+sum_point;
    }

    @Override
    public void setSumma(int sum) {
        sum_point = sum;
    }

    @Override
    public String getTimeLevel() {
        return ""+time_level;
    }

    @Override
    public String getLives() {
        return ""+count_live;
    }

    @Override
    public void setLives(int new_lives) {
        count_live = new_lives;
    }

    @Override
    public String getCountAnswer() {
        return ""+ count_answer;
    }

    @Override
    public void setCountAnswer() {
        count_answer = 1;
    }

    @Override
    public void setRightAnswer() {
        right_answer = 0;
    }
}
