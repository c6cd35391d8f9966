/*
 * Takes a snapshot of the player's totals, bonus time text and state arrays, then flattens them
 * into a fixed-order string list that the screens join and store.
 */
package com.example.memorygame;

import java.util.ArrayList;

class Save {

  private int summa_point;
  private int summa_star;
  private String time_bonus;
  private int[] achievment_mas = new int[20];
  private int[] game_mas  = new int[30];
  private int[] bonus_mas  = new int[5];
  private int[] setting_mas = new int[5];
  private String[] everyday_mas = new String[10];


    /**
     * The arrays are copied into fixed buffers, so later changes to the caller's arrays leave this
     * snapshot alone. A null array throws, and so does one longer than its buffer of 20, 30, 5, 5
     * or 10.
     */
    Save(int summa_point, int summa_star, String time_bonus,
         int achievment_m[], int game_m[], int bonus_m[], int setting_m[], String everyday_m[]) {
        this.summa_point = summa_point;
        this.summa_star = summa_star;
        this.time_bonus = String.valueOf(time_bonus);

        System.arraycopy( achievment_m, 0, achievment_mas, 0, achievment_m.length );
        System.arraycopy( game_m, 0, game_mas, 0, game_m.length );
        System.arraycopy( bonus_m, 0, bonus_mas, 0, bonus_m.length );
        System.arraycopy( setting_m, 0, setting_mas, 0, setting_m.length );
        System.arraycopy( everyday_m, 0, everyday_mas, 0, everyday_m.length );
    }

    /**
     * Clears and refills the caller's list in a fixed order: two totals, the bonus text, then the
     * first 8, 24, 2, 2 and 7 entries of the arrays, 46 strings in all.
     */
    public ArrayList<String> SaveInfo(ArrayList<String> SaveList){
        SaveList.clear();

        SaveList.add(String.valueOf(summa_point));
        SaveList.add(String.valueOf(summa_star));
        SaveList.add(String.valueOf(time_bonus));

        for(int i=0;i<8;i++){
            SaveList.add(String.valueOf(achievment_mas[i]));
        }

        for(int i=0;i<24;i++){
            SaveList.add(String.valueOf(game_mas[i]));
        }

        for(int i=0;i<2;i++){
            SaveList.add(String.valueOf(bonus_mas[i]));
        }

        for(int i=0;i<2 ;i++){
            SaveList.add(String.valueOf(setting_mas[i]));
        }

        for(int i=0;i<7 ;i++){
            SaveList.add(String.valueOf(everyday_mas[i]));
        }
        return  SaveList;
    }

    /**
     * Copies into 50 slots, so a 46-entry list from SaveInfo fills slots 0 to 45 and leaves the
     * last four null.
     */
    public String[] transform(ArrayList<String> SaveList) {
        int ndx = 0;
        String[] IntSave = new String[50];
        try {
            while (ndx < SaveList.size()) {
                IntSave[ndx] = String.valueOf(SaveList.get(ndx));
                ++ndx;
            }
        } catch (NumberFormatException e) {
            System.out.println("Oops, that's not a number");
        }

        return IntSave;
    }
}
