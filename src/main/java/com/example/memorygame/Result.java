/*
 * Holds a name, a point score and a flag, with no setters; RecordAdapter hides the score and
 * button when the flag is 1.
 */
package com.example.memorygame;

class Result {
    private String name;
    private int points;
    private int flagPoint;

    Result(String name, int points, int flag){
        this.name=name;
        this.points=points;
        this.flagPoint=flag;
    }
    public String getName(){
        return name;
    }
    public int getPoints(){
        return points;
    }
    public int getFlag(){
        return  flagPoint;
    }
}
