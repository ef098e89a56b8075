/*
 * Holds an integer id and a String level, matching Bat and CallCount except that the reader is
 * getLevelAmount while the writer is still setBATTERYlevel. The single-argument constructor leaves
 * the id at 0.
 */
package com.brivivio.call.and.sms.announcer.classes;

public class Readstatus {

	    int _id;
	    /**
	     * Stored as text; any conversion to a number is up to callers.
	     */
	    String _level;

	    // Empty constructor
	    public Readstatus(){

	    }

	    // constructor
	    public Readstatus(int id, String battery_level){
	        this._id = id;
	        this._level = battery_level;
	    }

	    // constructor
	    public Readstatus(String battery_level){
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
	    public String getLevelAmount(){
	        return this._level;
	    }

	    // setting level
	    public void setBATTERYlevel(String battery_level){
	        this._level = battery_level;
	    }
	
}
