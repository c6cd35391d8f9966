/*
 * Runs one round of the number-finding game. generate_massiv deals nine distinct numbers into the
 * shared mas array, then calls generate_task to pick right_number from them. getText renders
 * right_number as words through toWords, and onActionPressed checks each press against
 * right_number to update points, lives and counters. A deal must come before any text or answer is
 * read, since right_number stays 0 until then. Score, lives and counters carry over between deals
 * and change back only through the setters.
 */
package com.example.memorygame;

import android.content.res.AssetManager;

import java.util.HashSet;
import java.util.Random;

/**
 * Shows a number written in words (Russian for localization 0, English otherwise) and nine
 * different numbers for the buttons, one of them the written one: 1..99 on level 1, 100..999 on
 * any other level. The player picks the written number.
 */
class ChooseModel implements Interaction {
    private int level, speed;
    /**
     * Value reported by getTimeLevel; the progress constructor replaces it with 11 or 4, while the
     * other constructor leaves it at 16.
     */
    private int time_level = 16;
    /**
     * Starts at 1 and grows by one on every press, so it reads 4 right after the third press;
     * setCountAnswer puts it back to 1.
     */
    private int count_answer = 1;
    private int right_answer = 0;  //in one row
    private int sum_point = 0;
    private int lives_bonus;   // 0 - bez bonusa; inache - est bonus
    private int count_live;
    private int localization;

    private int SoundClick;
    private Sound ClassSound;

    /**
     * The same array is refilled and returned by every generate_massiv call, so an earlier result
     * changes with each new deal.
     */
    private int[] mas = new int[9];
    private int right_number;

    private String[] units = {"", "один", "два", "три", "четыре", "пять", "шесть", "семь", "восемь",
            "девять", "десять", "одиннадцать", "двенадцать", "тринадцать", "четырнадцать",
            "пятнадцать", "шестнадцать", "семнадцать", "восемнадцать", "девятнадцать"};
    private String[] tens = {"", "", "двадцать", "тридцать", "сорок", "пятьдесят", "шестьдесят",
            "семьдесят", "восемьдесят", "девяносто"};
    private String[] hundreds = {"", "сто", "двести", "триста", "четыреста", "пятьсот", "шестьсот",
            "семьсот", "восемьсот", "девятьсот"};
    private String[] units_en = {"", "one", "two", "three", "four", "five", "six", "seven", "eight",
            "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"};
    private String[] tens_en = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy",
            "eighty", "ninety"};
    private String[] hundreds_en = {"", "one hundred", "two hundred", "three hundred",
            "four hundred", "five hundred", "six hundred", "seven hundred", "eight hundred",
            "nine hundred"};

    /**
     * A nonzero bonus gives a fourth starting life; speed 0 sets the time level to 11 and any
     * other speed sets it to 4.
     */
    ChooseModel(int level, int bonus, int speed, AssetManager mAssetManager, int flag_zvuk, int localization) { //с поддержкой прогресса
        this.level = level;
        lives_bonus = bonus;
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
        this.localization = localization;
        ClassSound = new Sound(mAssetManager, flag_zvuk);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
    }

    /**
     * Starts with three lives and speed 0, so each right pick scores one point, and time_level
     * keeps its default of 16.
     */
    ChooseModel(AssetManager mAssetManager, int flag_zvuk, int lev, int localization) {  //без поддержки прогресса
        level = lev;
        count_live = 3;
        lives_bonus = 0;
        speed = 0;
        this.localization = localization;

        ClassSound = new Sound(mAssetManager, flag_zvuk);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
    }

    public void play_sound(){
        ClassSound.playSound(SoundClick);
    }

    /**
     * nextInt(99)+1 gives 1..99 and nextInt(900)+100 gives 100..999, so no number has more than
     * three digits and right_number/100 never passes 9.
     */
    private int generate_number(Random rnd){
        if(level==1) {
            return rnd.nextInt(99) + 1;
        } else {
            return rnd.nextInt(900) + 100;
        }
    }

    /**
     * Nine different numbers for the buttons, in order; the number to find is picked among them.
     */
    @Override
    public int[] generate_massiv() {
        Random rnd = new Random();
        HashSet<Integer> used = new HashSet<>();
        for(int i=0; i<mas.length; i++) {
            int number = generate_number(rnd);
            // HashSet.add returns false on a repeat, so a duplicate is drawn again until it is
            // new; with at least 99 possible values, nine distinct ones can always be found.
            while(!used.add(number)) {
                number = generate_number(rnd);
            }
            mas[i] = number;
        }
        // Must run after the loop, because the target is taken from the freshly filled array and
        // so always appears on one of the buttons.
        generate_task();
        return mas;
    }

    @Override
    public void generate_task() {
        right_number = mas[new Random().nextInt(mas.length)];
    }

    @Override
    public String getText() {
        // Localization 0 joins a compound tens word to its units with a space, as in двадцать
        // один; any other value uses English with a hyphen, as in twenty-one.
        if(localization==0) {
            return toWords(hundreds, tens, units, " ");
        } else {
            return toWords(hundreds_en, tens_en, units_en, "-");
        }
    }

    // Сотни, затем десятки и единицы; числа от 1 до 19 - одним словом
    private String toWords(String[] hundreds, String[] tens, String[] units, String joint) {
        // For 362, rest is 62 and head is hundreds[3]; 62 is at least 20 and not a multiple of
        // ten, so tail is tens[6] plus joint plus units[2], giving three hundred sixty-two.
        int rest = right_number % 100;
        String head = hundreds[right_number / 100];
        String tail;
        // Below 20 the units table holds whole words, teens included, and a rest of 0 maps to its
        // empty first entry.
        if(rest < 20) {
            tail = units[rest];
        } else if(rest % 10 == 0) {
            tail = tens[rest / 10];
        } else {
            tail = tens[rest / 10] + joint + units[rest % 10];
        }
        // An empty head (numbers under 100) or an empty tail (exact hundreds such as 700) is
        // returned without a stray space; both can't be empty because numbers start at 1.
        if(head.isEmpty()) return tail;
        if(tail.isEmpty()) return head;
        return head + " " + tail;
    }

    /**
     * Scoring matches ConcentrateModel: one point per right pick unless speed is 1, where only three
     * right picks in the first three presses give 2 points. A wrong pick costs a life.
     */
    @Override
    public void onActionPressed(int number, String task) {
        play_sound();
        if(number == right_number) {
            if(speed!=1) {
                sum_point +=1;
            }
            right_answer++;
        }else{
            count_live--;
        }
        // Counts every press, right or wrong, so it tracks the number of presses and not the
        // number of right answers.
        count_answer++;
        // Only true right after the third press when all three were right, giving 2 points;
        // right_answer is reset here, but count_answer keeps climbing past 4 until setCountAnswer
        // runs.
        if (right_answer==3 && count_answer==4 && speed==1){
            sum_point+=2;
            right_answer = 0;
        }
    }

    @Override
    public String getAnswer(int number, String task) {
        // The task argument is ignored; the result is the string "1" for the target and "0" for
        // anything else.
        if(number == right_number) return "1";
        return "0";
    }

    @Override
    public int Right(String task) {
        return right_number;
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
