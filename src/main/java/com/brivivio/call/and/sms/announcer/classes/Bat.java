/*
 * Pairs an integer id with a battery level kept as a String; the one-argument constructor leaves
 * the id at its default of 0.
 */
package com.brivivio.call.and.sms.announcer.classes;

public class Bat {
    int _id;
    /**
     * Kept as text, so any numeric parsing is left to callers.
     */
    String _level;

    // Empty constructor
    public Bat(){

    }

    // constructor
    public Bat(int id, String battery_level){
        this._id = id;
        this._level = battery_level;
    }

    // constructor
    public Bat(String battery_level){
        this._level = battery_level;
    }

    // getting ID
    public int getBATID(){
        return this._id;
    }

    // setting id
    public void setBATID(int id){
        this._id = id;
    }

    // getting level
    public String getBATTERYlevel(){
        return this._level;
    }

    // setting level
    public void setBATTERYlevel(String battery_level){
        this._level = battery_level;
    }
}
