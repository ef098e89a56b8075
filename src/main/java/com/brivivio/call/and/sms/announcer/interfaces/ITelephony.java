package com.brivivio.call.and.sms.announcer.interfaces;

/**
 * The part of the system telephony service used to hang up; the object comes from
 * TelephonyManager's hidden getITelephony by reflection.
 */
public interface ITelephony {

    boolean endCall();
}
