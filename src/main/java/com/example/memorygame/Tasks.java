package com.example.memorygame;

/**
 * One daily task for TaskAdapter: a name, the dd.MM.yyyy date it was last claimed, and a flag
 * where 0 is open, 1 is done and not yet claimed, and 2 is claimed.
 */
class Tasks {
    private String name;
    private String bonus;
    private int flag;

    Tasks(String name, String bonus, int flag){
        this.name=name;
        this.bonus=bonus;
        this.flag=flag;
    }
    public String getName(){
        return name;
    }
    public String getBonus(){
        return bonus;
    }
    public void setBonus(String bonus){
        this.bonus=bonus;
    }
    public int getFlag(){
        return flag;
    }
    public void setFlag(int flag){
        this.flag=flag;
    }
}
