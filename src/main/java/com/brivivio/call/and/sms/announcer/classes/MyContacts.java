package com.brivivio.call.and.sms.announcer.classes;

/**
 * A secure contact: name, number and whether its calls and SMS are announced. The flags are also
 * set from the 1/0 integers DatabaseHandler stores.
 */
public class MyContacts {

    String _name;
    String _number;
    boolean _announceCall;
    boolean _announceSMS;

    public String getContactName(){
        return this._name;
    }

    public void setContactName(String name){
        this._name = name;
    }

    public String getContactNumber(){
        return this._number;
    }

    public void setContactNumber(String number){
        this._number = number;
    }

    public boolean getAnnounceCall(){
        return this._announceCall;
    }

    public void setAnnounceCall(boolean announceCall){
        this._announceCall = announceCall;
    }

    // 1 means on, anything else off
    public void setAnnounceCall(int announceCall){
        this._announceCall = announceCall == 1;
    }

    public boolean getAnnounceSMS(){
        return this._announceSMS;
    }

    public void setAnnounceSMS(boolean announceSMS){
        this._announceSMS = announceSMS;
    }

    public void setAnnounceSMS(int announceSMS){
        this._announceSMS = announceSMS == 1;
    }
}
