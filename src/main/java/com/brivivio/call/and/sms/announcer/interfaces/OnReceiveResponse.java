/*
 * Base callback class whose two String-taking hooks do nothing by default, so a subclass overrides
 * only the ones it needs.
 */
package com.brivivio.call.and.sms.announcer.interfaces;

public abstract class OnReceiveResponse {

    public void OnReceiveSoundSpeed(String path){

    }

    public void OnReceiveMessage(String message){

    }
}
