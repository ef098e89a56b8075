/*
 * Speaks a short text for a test, an SMS, a call, a battery event or a "last" event, as chosen by
 * the "type" extra, with the text taken from "KEY1". onCreate loads the per-type on/off switches
 * once, from the last stored rows. Each onStartCommand keeps the intent's extras and starts a new
 * TextToSpeech engine with this class as its listener. onInit then reads rate and pitch, sets the
 * app's current locale, records the ringer mode in silent and runs the branch for the type. Call
 * announcements can repeat through delayed Handler posts that reuse the tts field, and onDestroy
 * stops and shuts down the engine.
 */
package com.brivivio.call.and.sms.announcer.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.brivivio.call.and.sms.announcer.MyApplication;
import com.brivivio.call.and.sms.announcer.R;
import com.brivivio.call.and.sms.announcer.classes.Bat;
import com.brivivio.call.and.sms.announcer.classes.CallCount;
import com.brivivio.call.and.sms.announcer.classes.Readstatus;
import com.brivivio.call.and.sms.announcer.classes.Sms;
import com.brivivio.call.and.sms.announcer.classes.db.DatabaseHandler;

import java.util.List;
import java.util.Locale;

/**
 * Started service that speaks a text passed in extras. The "type" extra picks which stored on/off
 * switch must be "1", and every type also needs the ringer in normal mode; for "call" and "sms"
 * the stored speak-on-silent switch of that type stands in for it.
 */
public class MyService extends Service implements TextToSpeech.OnInitListener {

    /**
     * Engine of the latest start command; it is replaced on each start and read by speakOut,
     * including from the delayed call repeats.
     */
    private TextToSpeech tts;
    /**
     * 1 only when the ringer is in normal mode; onInit sets it before any branch checks it.
     */
    int silent = 0;
    private MyApplication globV;
    /**
     * Per-type switches taken from the last stored Sms row in onCreate. They stay null when the
     * table is empty, and each check compares with "1", so null counts as off.
     */
    private String smsStatus;
    private String callStatus;
    private String batteryStatus;
    private String lastStatus;
    /**
     * Battery level status from the last stored row; "1" means the battery announcement is still
     * due.
     */
    private String battery_level_status;
    /**
     * Stored as strings and parsed with Float.parseFloat in onInit; 1.0 is kept when no row is
     * stored.
     */
    private String ttsSpeechRate = "1.0";
    private String ttsPitch = "1.0";
    /**
     * Text to speak, from the "KEY1" extra; it is kept in a field so the delayed call repeats can
     * read it.
     */
    private String name;
    private Bundle extras;
    private Context mContext;
    /**
     * Created with this service as context when the instance is built, before onCreate runs.
     */
    private DatabaseHandler db = new DatabaseHandler(this);

    /**
     * The switches are read only here, so a change stored later takes effect only when the service
     * is created again.
     */
    @Override
    public void onCreate() {

        List<Sms> smss = db.getAllSms();

        if (smss.size() != 0) {
            for (Sms sms : smss) {
                smsStatus = sms.getSMSstatus();
                callStatus = sms.getCALLstatus();
                batteryStatus = sms.getBATTERYstatus();
                lastStatus = sms.getLASTstatus();
            }
        }
        // The battery announcement is due while the last row's level status is "1".
        for (Bat bat : db.getAllBatlevalstatus()) {
            battery_level_status = bat.getBATTERYlevel();
        }

        globV = (MyApplication) getApplicationContext();

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Extras are read later, in onInit. Each start command replaces them and creates a new
        // engine, shutting down the one before.
        extras = intent.getExtras();
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, this);

        // With START_NOT_STICKY the system does not recreate the service after killing its
        // process, so a pending announcement is dropped.
        return Service.START_NOT_STICKY;
    }

    /**
     * Runs the onDestroy cleanup when called directly; it does not stop the service through the
     * system.
     */
    public void destroy() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            // stop cuts off any speech in progress before the engine is shut down.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();

    }


    @Override
    public void onInit(int status) {
        // Rate and pitch are read whatever the status is. They are used only after a successful
        // setup with a usable language, and must then parse as floats; with no stored row they
        // stay at the default 1.0.
        List<Readstatus> readstatusList = db.getAllTTSspeechRate();

        if (readstatusList.size() != 0) {
            for (Readstatus readstatus : readstatusList) {
                ttsSpeechRate = readstatus.getLevelAmount();
            }
        }

        List<Readstatus> readstatusSecondList = db.getAllTTSpitch();
        if (readstatusSecondList.size() != 0) {
            for (Readstatus second_readstatus : readstatusSecondList) {
                ttsPitch = second_readstatus.getLevelAmount();
            }
        }

        if (status == TextToSpeech.SUCCESS) {
            Locale locale = globV.getCurrentLocale(getApplicationContext());

            // Uses the locale that MyApplication reports for the app.
            int result = tts.setLanguage(locale);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(getApplicationContext(), getString(R.string.lng_not_supported), Toast.LENGTH_LONG).show();
            } else {
                float rate = Float.parseFloat(ttsSpeechRate);
                float pitch = Float.parseFloat(ttsPitch);

                tts.setSpeechRate(rate);
                tts.setPitch(pitch);

                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Silent and vibrate give 0 and normal gives 1; another value leaves silent
                // unchanged.
                switch (audio.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        silent = 0;
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        silent = 0;
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        silent = 1;
                        break;
                }
                // Without extras nothing is spoken.
                if (extras != null) {
                    name = extras.getString("KEY1");
                    // Every start must carry a "type" string, because the equals calls below throw
                    // NullPointerException on null.
                    String type = extras.getString("type");

                    // A test is spoken only in normal ringer mode; no stored switch is involved.
                    if (type.equals("test") && silent == 1) {
                        speakOut(name);
                    }
                    if (type.equals("sms")) {

                        if ("1".equals(smsStatus)) {
                            // Example: SMS switch "1", ringer on vibrate and speak-on-SMS on gives
                            // speech; with speak-on-SMS off it stays quiet.
                            if(silent == 1 || db.getSpeakOnSMS()) {
                                speakOut(name);
                            }
                        }
                    }
                    if (type.equals("call")) {
                        // Same rule as for SMS, using the call switch and the speak-on-call
                        // setting.
                        if ("1".equals(callStatus) && (silent == 1 || db.getSpeakOnCall())) {
                            speakOut(name);
                            List<CallCount> callCountList = db.getAllCallcount();
                            String callValue = null;

                            // The value of the last stored call-count row is used. With no rows
                            // callValue stays null, and parseInt then throws
                            // NumberFormatException.
                            if (callCountList.size() != 0) {
                                for (CallCount callCount : callCountList) {
                                    callValue = callCount.getValue();
                                }
                            }

                            // Example: a count of 3 passes the checks against 1 and 2, so the name
                            // is spoken at once, after 8 s and after 16 s. A count of 1 or less
                            // gives a single announcement.
                            int callCount = Integer.parseInt(callValue);

                            // repeat the announcement every 8 seconds, up to the stored count (max 5 times)
                            if (callCount > 1) {
                                Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        speakOut(name);
                                    }
                                };
                                // Each delayed run calls speakOut with the name and tts current at
                                // that time, so a start command that arrives in between changes
                                // what is spoken and on which engine.
                                new Handler().postDelayed(r, 8 * 1000);

                            }
                            if (callCount > 2) {
                                Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        speakOut(name);
                                    }
                                };
                                new Handler().postDelayed(r, 16 * 1000);

                            }
                            if (callCount > 3) {
                                Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        speakOut(name);
                                    }
                                };
                                new Handler().postDelayed(r, 24 * 1000);

                            }

                            if (callCount > 4) {
                                Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        speakOut(name);
                                    }
                                };
                                new Handler().postDelayed(r, 32 * 1000);

                            }
                        }

                    }
                    if (type.equals("battery")) {

                        if ("1".equals(batteryStatus)) {
                            if ("1".equals(battery_level_status)) {
                                if(silent == 1) {
                                    // Writes "0" as the stored level status before speaking. A
                                    // service created later therefore reads "0" in onCreate and
                                    // skips the battery announcement until the row is set back to
                                    // "1".
                                    db.updateBatlevelstatus(new Bat(1, "0"));
                                    speakOut(name);
                                }
                            }
                        }
                    }
                    if (type.equals("last")) {
                        // Only the "last" switch, together with normal ringer mode, decides
                        // whether this text is spoken.
                        if ("1".equals(lastStatus)) {
                            if(silent == 1) {
                                speakOut(name);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    private void speakOut(String text) {
        // There is no null check: tts is set in onStartCommand before any onInit or delayed repeat
        // can call here.
        tts.speak(text,
                TextToSpeech.QUEUE_FLUSH,
                null);
    }

}
