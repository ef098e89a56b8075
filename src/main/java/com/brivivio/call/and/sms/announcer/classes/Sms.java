/*
 * Holds four String status values (SMS, call, battery and last) plus an integer id read and
 * written through getNAMEID and setNAMEID. The four-argument constructor sets only the strings and
 * leaves the id at 0, while the five-argument one sets all five fields.
 */
package com.brivivio.call.and.sms.announcer.classes;

public class Sms {

    int _id;
    String _sms;
    String _call;
    String _battery;
    /**
     * No value rules are enforced; each status is stored and returned exactly as given, null
     * included.
     */
    String _last;


    // Empty constructor
    public Sms(){

    }
    // constructor
    public Sms(int id, String sms,String call,String battery,String last){
        this._id = id;
        this._sms=sms;
        this._call=call;
        this._battery=battery;
        this._last=last;
    }

    // constructor
    public Sms(String sms,String call,String battery,String last){

        this._sms=sms;
        this._call=call;
        this._battery=battery;
        this._last=last;
    }

    // getting ID
    public int getNAMEID(){
        return this._id;
    }

    // setting id
    public void setNAMEID(int id){
        this._id = id;
    }

    public String getSMSstatus(){
        return this._sms;
    }
    public void setSMSstatus(String sms){
        this._sms=sms;
    }
    public String getCALLstatus(){
        return this._call;
    }
    public void setCALLstatus(String call){
        this._call=call;
    }
    public String getBATTERYstatus(){
        return this._battery;
    }
    public void setBATTERYstatus(String battery){
        this._battery=battery;
    }
    public String getLASTstatus(){
        return this._last;
    }
    public void setLASTstatus(String last){
        this._last=last;
    }

}
