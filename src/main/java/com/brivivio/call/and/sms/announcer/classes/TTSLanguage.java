/*
 * Mutable data holder with no logic of its own. Each field stays null or false until its setter
 * runs, and nothing checks that the country and language codes form a valid locale.
 */
package com.brivivio.call.and.sms.announcer.classes;

/**
 * One text-to-speech entry: its label, ISO3 country and language codes, and whether the engine
 * has a voice for it.
 */
public class TTSLanguage {

    String _countryName;
    String _countryCode;
    String _languageName;
    String _languageCode;
    /**
     * Defaults to false, so an entry reads as unavailable until setHasLanguage(true) is called.
     */
    boolean _hasLanguage;

    public String getCountryName(){
        return this._countryName;
    }

    public void setCountryName(String countryName){
        this._countryName = countryName;
    }

    public String getCountryCode(){
        return this._countryCode;
    }

    public void setCountryCode(String countryCode){
        this._countryCode = countryCode;
    }

    public String getLanguageName(){
        return this._languageName;
    }

    public void setLanguageName(String languageName){
        this._languageName = languageName;
    }

    public String getLanguageCode(){
        return this._languageCode;
    }

    public void setLanguageCode(String languageCode){
        this._languageCode = languageCode;
    }

    public boolean getHasLanguage(){
        return this._hasLanguage;
    }

    public void setHasLanguage(boolean hasLanguage){
        this._hasLanguage = hasLanguage;
    }
}
