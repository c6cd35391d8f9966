/*
 * Holds a name, picture value, points and percent flag for one item. The two-argument constructor
 * sets points to -1 and leaves the flag at 0.
 */
package com.example.memorygame;

public class State {

    private String name;
    private int picture;
    private int pnt,flag_procent;

    public State(String name,int picture){
        this.name = name;
        this.picture = picture;
        // -1 marks an item created without points.
        pnt=-1;
    }

    public State(String name, int picture, int points,int flag_procent){
        this.name = name;
        this.picture = picture;
        pnt=points;
        this.flag_procent=flag_procent;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public int getPicture(){
        return picture;
    }

    public int getPnt() {
        return pnt;
    }

    public int getFlag(){
        return flag_procent;
    }
}
