/*
 * Application-wide state, reached by activities through getApplicationContext. At startup it
 * applies the stored UI language and loads one interstitial ad, which reloads after each close so
 * displayInterstitial can show it again. The remaining methods wrap a single private preferences
 * file holding the TTS language index, the TTS status and the UI language index. The TTS language
 * list is rebuilt from four parallel string arrays on every call, and the stored index selects an
 * entry in it.
 */
package com.brivivio.call.and.sms.announcer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brivivio.call.and.sms.announcer.classes.TTSLanguage;

import java.util.ArrayList;
import java.util.Locale;

public class MyApplication extends Application {
    /**
     * Values stored under "ttsStatus"; DEFAULT_TTS is what the getter returns when nothing has
     * been saved.
     */
    public static final int DEFAULT_TTS = 0;
    public static final int CUSTOM_TTS = 1;

    /**
     * File name shared by every getter and setter here.
     */
    private static final String MyPREFERENCES = "NameAnnouncerPreferences";
    private InterstitialAd interstitial;


    /**
     * Kept only in memory, so it starts false in each new process.
     */
    private Boolean IsLanguageChanged = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Uses the stored UI language index, which defaults to 1, so the second code in
        // languages_codes applies when nothing is saved.
        setLocale(getResources().getStringArray(R.array.languages_codes)[MyApplication.getLanguageIndex(getApplicationContext())]);

        interstitial = new InterstitialAd(MyApplication.this);
        interstitial.setAdUnitId(getResources().getString(R.string.interId));
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

        // Reloading in onAdClosed keeps an ad ready for the next displayInterstitial call.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                MyApplication.this.requestNewInterstitial();


            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });


    }
    public void displayInterstitial() {
        // Does nothing when no ad has loaded yet.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);


    }
    public void setLocale(String lang) {

        // Builds a language-only locale without a country and applies it to the app's resources.
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }
    public void setTTSLanguage(Context ctx, int langId) {
        SharedPreferences settings = ctx.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("langIndex", langId);
        // commit writes synchronously, so a read right after sees the new value.
        editor.commit();
    }

    public int getTTSLanguage(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // -1 marks a missing value; 0 is stored so later reads find it.
        int id = settings.getInt("langIndex", -1);
        if (id == -1) {
            id = 0;
            setTTSLanguage(ctx, 0);
        }
        return id;
    }

    public int getTTSLanguageStatus(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        return settings.getInt("ttsStatus", DEFAULT_TTS);
    }

    public void setTTSLanguageStatus(Context ctx, int langId) {
        SharedPreferences settings = ctx.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("ttsStatus", langId);
        editor.commit();
    }


    public String getTTSLanguageName(Context ctx) {
        int langIndex = getTTSLanguage(ctx);

        ArrayList<TTSLanguage> list = getTTSLanguageList(ctx);
        // The stored index must be within the list; a larger value throws
        // IndexOutOfBoundsException.
        return list.get(langIndex).getCountryName();
    }

    public ArrayList<TTSLanguage> getTTSLanguageList(Context ctx) {
        String[] countryName = ctx.getResources().getStringArray(
                R.array.tts_country_names);
        String[] countryCode = ctx.getResources().getStringArray(
                R.array.tts_country_code);

        String[] langName = ctx.getResources().getStringArray(
                R.array.tts_lang_name);
        String[] langCode = ctx.getResources().getStringArray(
                R.array.tts_lang_code);

        ArrayList<TTSLanguage> list = new ArrayList<TTSLanguage>();

        // Loops over countryName's length, so the other three arrays must be at least as long.
        for (int i = 0; i < countryName.length; i++) {
            TTSLanguage obj = new TTSLanguage();
            // The label joins both names, for example "English" and "United States" give "English
            // (United States)".
            obj.setCountryName(langName[i] + " (" + countryName[i] + ")");
            obj.setCountryCode(countryCode[i]);
            obj.setLanguageName(langName[i]);
            obj.setLanguageCode(langCode[i]);
            // Availability starts false on every new list; ActivityTTSLanguage's onInit sets it
            // only on its own copy.
            obj.setHasLanguage(false);
            list.add(obj);
        }
        return list;
    }

    public Locale getCurrentLocale(Context ctx) {
        int langIndex = getTTSLanguage(ctx);
        ArrayList<TTSLanguage> list = getTTSLanguageList(ctx);
        TTSLanguage obj = list.get(langIndex);


        // Builds the locale of the stored TTS entry from its language and country codes.
        Locale locale = new Locale(obj.getLanguageCode(), obj.getCountryCode());


        return locale;
    }

    public static void setLanguageIndex(Context ctx, int langId) {
        SharedPreferences settings = ctx.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("language_index", langId);
        editor.commit();
    }

    public static int getLanguageIndex(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // Defaults to 1, matching the startup lookup in onCreate.
        return settings.getInt("language_index", 1);
    }

    public Boolean IsLanguagedUpdated() {
        // Returns the in-memory flag last set by setLanguageStatus.
        return IsLanguageChanged;
    }

    public void setLanguageStatus(Boolean Status) {
        IsLanguageChanged = Status;
    }
}
