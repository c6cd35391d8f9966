/*
 * Runs the arithmetic "guess the operator" game. generate_task picks two operands and one of +, -,
 * *, / and computes the result; getText shows the expression with the operator hidden.
 * onActionPressed checks the pressed button against the chosen operation and updates score, lives
 * and answer counters. The caller resets those counters through the setters between rounds. Level
 * 1 shows "a ? b = r", and level 2 wraps the hidden operation in an extra term with a visible
 * outer operator.
 */
package com.example.memorygame;

import android.content.res.AssetManager;

import java.util.Random;

class CalculatorModel implements Interaction {
    /**
     * 16 stays only for the constructor without progress; the other constructor sets 11 or 4.
     */
    private int time_level = 16;
    private int count_answer = 1;
    private int right_answer = 0;

    private int firstArg;
    private int secondArg;

    private int parametr_level2;
    private String znak_level2;

    private int Answer;
    /**
     * 0 is +, 1 is -, 2 is *, 3 is /; onActionPressed and getAnswer both depend on this mapping.
     */
    private int actionSelected;
    private int level;
    private int speed;
    private int sum_point = 0;
    private int lives_bonus;
    private int count_live;
    private int SoundClick;
    private Sound ClassSound;

    /**
     * speed 0 gives 11 time units and any other value gives 4; a bonus of 1 or more gives 4 lives
     * instead of 3.
     */
    public CalculatorModel(int level, int speed, int bonus, AssetManager mAssetManager, int flag_zvuk) { //с поддержкой прогресса
        this.level = level;
        this.speed = speed;
        if(speed==0){
            time_level = 11;
        }else{
            time_level = 4;
        }
        lives_bonus = bonus;
        if(bonus>=1) {
            count_live = 4;
        }else{
            count_live=3;
        }
        ClassSound = new Sound(mAssetManager, flag_zvuk);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
    }

    public CalculatorModel(AssetManager mAssetManager, int flag_zvuk, int lev) {  //без поддержки прогресса
        level = lev;
        speed = 0;
        lives_bonus = 0;
        count_live = 3;

        ClassSound = new Sound(mAssetManager, flag_zvuk);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
    }


    public void play_sound(){
        ClassSound.playSound(SoundClick);
    }

    /**
     * Level 1 gives 10..39, other levels 10..49.
     */
    private int generate_first_arg(){   // Функция для генерации правильного пеерого числа
        int Arg1_generate;
        Random rand = new Random();
        if (level == 1){
            Arg1_generate = (rand.nextInt(30)+10);
        }
        else{
            Arg1_generate = (rand.nextInt(40)+10);
        }
        return Arg1_generate;
    }

    /**
     * Level 1 gives 2..9, other levels 12..31, so the divisor is never zero.
     */
    private int generate_second_arg(){  // Функция для генерации правильного второго числа
        int Arg2_generate;
        Random rand = new Random();
        if (level == 1){
            Arg2_generate = (rand.nextInt(8)+2);
        }
        else{
            Arg2_generate = (rand.nextInt(20)+12);
        }
        return Arg2_generate;
    }

    @Override
    public void generate_task() {
        Random rand = new Random();
        parametr_level2 = rand.nextInt(20)+15;
        int temp = rand.nextInt(4);     //  генерация примера
        firstArg = generate_first_arg();    //  получение первого числа
        secondArg = generate_second_arg();      //  получение второго числа

        if (level == 1) {    // первый уровень
            if (temp == 0) {           // сложение
                Answer = firstArg + secondArg;      // вычисляем значение
                actionSelected = 0;
            }
            if (temp == 1) {           // вычитание
                Answer = firstArg - secondArg;
                actionSelected = 1;
            }
            if (temp == 2) {           // умножение
                Answer = firstArg * secondArg;
                actionSelected = 2;
            }
            // Division is built backwards so it always comes out exact: with secondArg 4 and
            // quotient 7, firstArg becomes 28 and the task reads "28 ? 4 = 7".
            if (temp == 3) {
                Answer = rand.nextInt(20) + 3;
                firstArg = secondArg * Answer;  //генерация для деления
                actionSelected = 3;
            }
        } else {         // второй уровень
            if (temp == 0) {           // сложение
                // temp1 picks the visible outer operator, and znak_level2 stores its symbol for
                // getText.
                int temp1 = rand.nextInt(3);     // генерация уравнения
                if(temp1 == 0) {        //p+(a+b)
                    Answer = parametr_level2 + (firstArg + secondArg); //вычисляем значение
                    znak_level2= "+";
                }
                if(temp1 == 1) {       //p-(a+b)
                    Answer = parametr_level2 - (firstArg + secondArg); //вычисляем значение
                    znak_level2 = "-";
                }
                if(temp1 == 2) {       //p*(a+b)
                    Answer = (firstArg + secondArg) * parametr_level2;  //вычисляем значение
                    znak_level2 = "*";
                }
                actionSelected = 0;
            }
            if (temp == 1) {        //a-b = ?(+,-,*)

                int temp1 = rand.nextInt(3);     // генерация уравнения
                if(temp1 == 0) {        //p+(a-b)
                    Answer = parametr_level2 + (firstArg - secondArg); //вычисляем значение
                    znak_level2= "+";
                }
                if(temp1 == 1) {       //p-(a-b)
                    Answer = parametr_level2 - (firstArg - secondArg); //вычисляем значение
                    znak_level2 = "-";
                }
                if(temp1 == 2) {       //p*(a-b)
                    Answer = parametr_level2 * (firstArg - secondArg); //вычисляем значение
                    znak_level2 = "*";
                }
                actionSelected = 1;
            }
            if (temp == 2) {             // умножение

                int temp1 = rand.nextInt(3);     // генерация уравнения
                if(temp1 == 0) {        //p+(a*b)
                    Answer = parametr_level2 + firstArg * secondArg; //вычисляем значение
                    znak_level2= "+";
                }
                if(temp1 == 1) {       //p-(a*b)
                    Answer = parametr_level2 - firstArg * secondArg; //вычисляем значение
                    znak_level2 = "-";
                }
                if(temp1 == 2) {       //p*(a*b)
                    Answer = parametr_level2 * (firstArg * secondArg); //вычисляем значение
                    znak_level2 = "*";
                }
                actionSelected = 2;
            }
            if (temp == 3) {

                // Answer briefly holds the quotient used to build firstArg and is then overwritten
                // by the outer operation. Example: b=12, quotient 3, a=36, p=20, temp1=1 gives
                // "20-(36 ? 12) = 17".
                Answer = rand.nextInt(20) + 3;
                firstArg = secondArg * Answer;  //генерация для деления

                int temp1 = rand.nextInt(3);     // генерация уравнения
                if(temp1 == 0) {        //p+(a/b)
                    Answer = parametr_level2 + firstArg / secondArg; //вычисляем значение
                    znak_level2= "+";
                }
                if(temp1 == 1) {       //p-(a/b)
                    Answer = parametr_level2 - firstArg / secondArg; //вычисляем значение
                    znak_level2= "-";
                }
                if(temp1 == 2) {       //p*(a/b)
                    Answer = parametr_level2 * (firstArg / secondArg); //вычисляем значение
                    znak_level2= "*";
                }
                actionSelected = 3;
            }
        }
    }

    @Override
    public void onActionPressed(int actionId, String el) {
        play_sound();
        if(actionId == R.id.plus && actionSelected==0) {
            // When speed is 1, correct answers add no single points here; points come only from
            // the bonus below.
            if(speed!=1) {
                sum_point +=1;
            }
            right_answer++;
        }else if(actionId == R.id.minus && actionSelected==1) {
            if(speed!=1) { sum_point += 1; }
            right_answer++;
        }else if(actionId == R.id.multiply && actionSelected==2) {
            if(speed!=1) {sum_point +=1;}
            right_answer++;
        }else if(actionId == R.id.division && actionSelected==3) {
            if(speed!=1) {sum_point +=1;}
            right_answer++;
        }else{
            count_live--;
        }
        count_answer++;
        // The bonus needs count_answer to be exactly 4, so it fires only on the third answer after
        // setCountAnswer, and only if all three were right. For example, right/right/right gives
        // +2, while right/wrong/right leaves right_answer at 2 and gives nothing.
        if (right_answer==3 && count_answer==4 && speed==1){
            sum_point+=2;
            right_answer = 0;
        }
    }

    @Override
    public String getText() {
        // Both formats end with the result, and the operator is replaced by "?".
        StringBuilder builder = new StringBuilder();

        if (level == 1) {
            return builder
                    .append(firstArg)
                    .append(" ")
                    .append("?")
                    .append(" ")
                    .append(secondArg)
                    .append(" = ")
                    .append(Answer)
                    .toString();
        } else {      //делаем уровень два
            return builder
                    .append(parametr_level2)
                    .append(znak_level2)
                    .append("(")
                    .append(firstArg)
                    .append(" ")
                    .append("?")
                    .append(" ")
                    .append(secondArg)
                    .append(")")
                    .append(" = ")
                    .append(Answer)
                    .toString();
        }
    }

    @Override
    public String getAnswer(int actionId, String element) {
        StringBuilder builder = new StringBuilder();
        if(actionSelected == 0) {
            return builder
                    .append("+")
                    .toString();
        }else if(actionSelected == 1) {
            return builder
                    .append("-")
                    .toString();
        }else if(actionSelected == 2) {
            return builder
                    .append("*")
                    .toString();
        }else if(actionSelected == 3) {
            return builder
                    .append("/")
                    .toString();
        }
        // Reached only if actionSelected is outside 0..3.
        return builder.toString();
    }

    @Override
    public String getTextpoint() { return "" + sum_point ;  }

    @Override
    public String getTimeLevel() {
        return ""+time_level;
    }

    @Override
    public String getCountAnswer() {
        return ""+ count_answer;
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
    public void setCountAnswer() {
        // Resets to 1, not 0, because onActionPressed counts from 1 and the bonus check expects 4
        // after three answers.
        count_answer = 1;
    }

    @Override
    public void setRightAnswer() {
        right_answer = 0;
    }

    @Override
    public void setSumma(int sum) {
        sum_point = sum;
    }
}
