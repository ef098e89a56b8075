/*
 * Announces an incoming SMS aloud from a background IntentService. startActionSMS and
 * startActionCall each send an intent that carries an action and the message text, and
 * onHandleIntent dispatches on that action. The SMS path stores the text in the message field and
 * creates a fresh TextToSpeech engine. When the engine reports its setup, onInitListener reads the
 * SMS switch, speech rate and pitch from DatabaseHandler and applies the app's current locale. It
 * speaks the stored text only if the switch is "1" and the ringer is in normal mode, and onDestroy
 * releases the engine.
 */
package com.brivivio.call.and.sms.announcer.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.brivivio.call.and.sms.announcer.MyApplication;
import com.brivivio.call.and.sms.announcer.R;
import com.brivivio.call.and.sms.announcer.classes.Readstatus;
import com.brivivio.call.and.sms.announcer.classes.Sms;
import com.brivivio.call.and.sms.announcer.classes.db.DatabaseHandler;

import java.util.List;
import java.util.Locale;

/**
 * {@link IntentService} that reads out incoming messages with text-to-speech.
 */
public class AudioService extends IntentService {
    /**
     * Actions that select the handler in onHandleIntent; an intent with any other action, or with
     * none, is ignored.
     */
    private static final String ACTION_SMS = "com.brivivio.call.and.sms.announcer.services.action.SMS";
    private static final String ACTION_CALL = "com.brivivio.call.and.sms.announcer.services.action.CALL";

    /**
     * Key under which both start methods put the text, and under which onHandleIntent reads it
     * back.
     */
    private static final String EXTRA_MESSAGE = "com.brivivio.call.and.sms.announcer.services.extra.MESSAGE";

    /**
     * Set by the init listener from the ringer mode: 1 only in normal mode, which is the one case
     * where a message can be spoken.
     */
    private int silent = 0;
    /**
     * Text that the init listener speaks. handleSMS writes it before creating the engine, so a
     * second SMS that arrives before the first engine is ready replaces the text to be read.
     */
    private String message;
    private TextToSpeech textToSpeech;

    /**
     * The name is passed to IntentService, which uses it for its worker thread.
     */
    public AudioService() {
        super("AudioService");
    }

    /**
     * Starts this service to announce the given SMS message.
     *
     * @see IntentService
     */
    public static void startActionSMS(Context context, String message) {
        Intent intent = new Intent(context, AudioService.class);
        intent.setAction(ACTION_SMS);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startService(intent);
    }

    /**
     * Starts this service with the call action and the given message.
     *
     * @see IntentService
     */
    public static void startActionCall(Context context, String message) {
        Intent intent = new Intent(context, AudioService.class);
        intent.setAction(ACTION_CALL);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SMS.equals(action)) {
                final String message = intent.getStringExtra(EXTRA_MESSAGE);
                handleSMS(message);
            } else if (ACTION_CALL.equals(action)) {
                final String message = intent.getStringExtra(EXTRA_MESSAGE);
                handleCall(message);
            }
        }
    }


    /**
     * Stores the message and starts the text-to-speech engine; the message is
     * spoken once the engine is initialised.
     */
    private void handleSMS(String message) {
        this.message = message;
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // Creating the engine starts setup in the background. onInitListener runs when setup ends,
        // whether it succeeded or failed. The engine of an earlier message is shut down first.
        textToSpeech = new TextToSpeech(this, onInitListener);
    }

    /**
     * Runs once for each engine created in handleSMS. The database reads happen on every call, but
     * the speech settings are applied only when status is SUCCESS.
     */
    TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onInit(int status) {

            DatabaseHandler db = new DatabaseHandler(AudioService.this);
            List<Sms> smss = db.getAllSms();
            String smsStatus = "";
            String ttsSpeechRate = "1.0";
            String ttsPitch = "1.0";

            MyApplication globV = (MyApplication) getApplicationContext();
            // The status of the last stored row wins; with no rows smsStatus stays empty and the
            // message is never spoken.
            if (smss.size() != 0) {
                for (Sms sms : smss) {
                    smsStatus = sms.getSMSstatus();
                }
            }

            List<Readstatus> readstatusList = db.getAllTTSspeechRate();

            // The last stored rate wins. With no row, the rate and the pitch stay at the default
            // 1.0.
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

                textToSpeech.getAvailableLanguages();
                int result = textToSpeech.setLanguage(locale);
                // With missing or unsupported language data a toast is shown and nothing is
                // spoken.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(getApplicationContext(), getString(R.string.lng_not_supported), Toast.LENGTH_LONG).show();
                } else {
                    // A stored value that is not a number makes parseFloat throw
                    // NumberFormatException here.
                    float rate = Float.parseFloat(ttsSpeechRate);
                    float pitch = Float.parseFloat(ttsPitch);
                    textToSpeech.setSpeechRate(rate);
                    textToSpeech.setPitch(pitch);
                    AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // Silent and vibrate both give 0; any other ringer value leaves silent as it
                    // was.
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
                    // Example: switch "1" with the ringer on normal speaks the message; switch "1"
                    // with vibrate, or switch "0" with normal, stays quiet.
                    if (smsStatus.equals("1")) {
                        if(silent == 1) {
                            speakOut(message);
                        }
                    }
                }
            }
        }
    };
    /**
     * QUEUE_FLUSH drops anything still queued or speaking, so the latest text replaces the earlier
     * one.
     */
    private void speakOut(String text) {
        if (textToSpeech != null) {
            textToSpeech.speak(text,
                    TextToSpeech.QUEUE_FLUSH,
                    null);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the engine of the last message when the service is destroyed.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    private void handleCall(String message) {
    }
}
