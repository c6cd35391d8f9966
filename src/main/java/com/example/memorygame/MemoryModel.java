/*
 * Keeps one memory round in a buffer. generate_game appends count random symbols, digits or
 * lowercase letters depending on liter, and check_answer compares the player's whole input with
 * the buffer, adding a point on a match. generate_game appends instead of replacing, so
 * ClearStringBuilder must run before a new round.
 */
package com.example.memorygame;

import android.content.res.AssetManager;

import java.util.Random;

class MemoryModel {

    private StringBuilder inputStr = new StringBuilder();

    private int count = 1;
    private int time;
    private int sum_point;
    private int liter;

    private Sound ClassSound;
    private int SoundClick;

    MemoryModel(int time, int liter, AssetManager mAssetManager, int zvuk) {
        this.time = time;
        this.liter = liter;
        ClassSound = new Sound(mAssetManager, zvuk);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
    }

    public void play_sound(){
        ClassSound.playSound(SoundClick);
    }

    private int generate_number(){
        // nextInt(8)+1 gives digits 1 to 8, so 0 and 9 never occur.
        return new Random().nextInt(8) + 1;
    }

    private String generate_liter(){
        String abc = "abcdefghijklmnopqrstuvwxyz";
        Random rand = new Random();
        char letter = abc.charAt(rand.nextInt(abc.length()));
        return String.valueOf(letter);
    }

    public String generate_game(){
        for(int i=0; i<count; i++) {
            if(liter == 0) inputStr.append(generate_number());
            else inputStr.append(generate_liter());
        }
        return inputStr.toString();
    }

    public boolean check_answer(String answer){
        play_sound();
        // The click sound plays before the comparison. The match is exact and case-sensitive
        // against the whole buffer.
        if(answer.equals(inputStr.toString())) {sum_point++;return true;}
        else return false;
    }

    public String getExpr(){return inputStr.toString();}

    public String getTextpoint(){return ""+ sum_point;}

    public String getTime(){return ""+ time;}

    public void Setcount(int count){this.count = count;}

    public void ClearStringBuilder(){inputStr.setLength(0);}
}
