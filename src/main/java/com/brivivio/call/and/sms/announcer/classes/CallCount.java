/*
 * Holds an integer id and a String value, laid out like Bat; the value is read through getValue
 * but written through setBATTERYlevel, and the one-argument constructor leaves the id at 0.
 */
package com.brivivio.call.and.sms.announcer.classes;

public class CallCount {

	    int _id;
	    /**
	     * Named _level, but it holds whatever string is passed in and is returned by getValue.
	     */
	    String _level;

	    // Empty constructor
	    public CallCount(){

	    }

	    // constructor
	    public CallCount(int id, String battery_level){
	        this._id = id;
	        this._level = battery_level;
	    }

	    // constructor
	    public CallCount(String battery_level){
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

	    // getting value
	    public String getValue(){
	        return this._level;
	    }

	    // setting value
	    public void setBATTERYlevel(String battery_level){
	        this._level = battery_level;
	    }
	
}
