/*
 * Runs the main settings screen of a call and SMS announcer. onCreate seeds default rows into
 * DatabaseHandler on first launch, reads each setting into a string field, shows on/off flags as
 * images and numeric or text settings as labels, and wires click handlers. Each toggle writes the
 * new value through dbHandler and then reads the row back into its field, so the field always
 * matches what is stored when the next click compares against "1". onCreate may start a voice data
 * check. Its result arrives in onActivityResult, which creates the text-to-speech engine, and
 * onInit then records a matching language through MyApplication.
 */
package com.brivivio.call.and.sms.announcer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brivivio.call.and.sms.announcer.classes.Bat;
import com.brivivio.call.and.sms.announcer.classes.CallCount;
import com.brivivio.call.and.sms.announcer.classes.Readstatus;
import com.brivivio.call.and.sms.announcer.classes.Sms;
import com.brivivio.call.and.sms.announcer.classes.TTSLanguage;
import com.brivivio.call.and.sms.announcer.classes.db.DatabaseHandler;
import com.brivivio.call.and.sms.announcer.dialogs.DialogCallerId;
import com.brivivio.call.and.sms.announcer.dialogs.DialogMessageAfterCall;
import com.brivivio.call.and.sms.announcer.dialogs.DialogSoundSpeed;
import com.brivivio.call.and.sms.announcer.interfaces.OnReceiveResponse;
import com.brivivio.call.and.sms.announcer.utils.PERMISSION;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements TextToSpeech.OnInitListener because onActivityResult passes this activity as the init
 * listener when it builds the engine, so onInit runs once that engine has connected.
 */
public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private ImageView btnSMSAnnouncer, btnCallAnnouncer, btn_Ringtone, btn_Volume,
            btn_SpeakOnSilentCall, btn_SpeakOnSilentSms, btnReadSMS, btn_Setting;
    private RelativeLayout btnSoundSpeed, btnSoundPitch, Rlmessegeaftercall, numberofcallrepeat;
    /**
     * Cached copies of database values, all kept as strings: the flags use "1" for on and anything
     * else for off, and the speed, pitch, count and message values are shown in their labels
     * exactly as stored.
     */
    private String smsstatus, callstatus, Startdate, smsreadstatus, soundSpeed, soundPitch,
            numberofcallingcount, messegeaftercall;
    private TextView smstxt, calltxt, setspeedtxt, messegeaftercalltxt, messegeaftercallvalue,
            calleridrepeatingvalue, setspeedvalue, setpitchtxt, setpitchvalue, calleridrepeatingtxt;
    private AdView adView;
    private static final int MY_DATA_CHECK_CODE = 123;
    private BroadcastReceiver closeReceiver;
    static String name;
    /**
     * Static, so the engine reference outlives a single activity instance; it is assigned only in
     * onActivityResult and stopped in onDestroy.
     */
    static TextToSpeech tts;

    private int eventcallerstatus = 0;
    /**
     * Application object, used for interstitial ads, locale lookups and the stored TTS language
     * status and index.
     */
    private MyApplication globV;
    DatabaseHandler dbHandler;

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the window paint behind the status and navigation bars; this flag belongs to newer
        // API levels, which is why NewApi lint is suppressed on this method.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.activity_main);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // The cast requires the manifest's application class to be MyApplication; any other class
        // makes this line throw ClassCastException.
        globV = (MyApplication) getApplicationContext();
        globV.displayInterstitial();

        dbHandler = new DatabaseHandler(MainActivity.this);
        // Sets the battery-level status row with id 1 to "1"; onResume writes the same value
        // again, so every return to this screen stores it.
        dbHandler.updateBatlevelstatus(new Bat(1, "1"));

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Initiate a generic request to load it with an ad
        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        // Forces the private cached flag in ViewConfiguration to false, so hasPermanentMenuKey()
        // reports no hardware menu key and the toolbar shows its overflow menu. If the field does
        // not exist on a device, the exception is swallowed and startup continues.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {

        }

        // Inserting default values the first time the app is launched
        if (dbHandler.getSmsCount() <= 0) {
            dbHandler.addBat(new Bat("20"));
            // The SMS and call announcer flags start at "1" only when the SMS or contact
            // permission is already granted; the two trailing "1" values fill the remaining
            // columns of the Sms row.
            dbHandler.addSms(new Sms(
                    PERMISSION.hasSMSPermission(MainActivity.this, null) ? "1"
                            : "0",
                    PERMISSION.hasContactPermission(MainActivity.this, null) ? "1"
                            : "0", "1", "1"));
            dbHandler.addBatlevelstatus(new Bat("1"));
            dbHandler.addCallcount(new CallCount("1"));
            dbHandler.addsmsreadstatus(new Readstatus("0"));
            // Defaults: the spoken text after a call is "Calling", and pitch and speed are stored
            // as the string "1.0", which the dialogs later receive as their starting value.
            dbHandler.addMessegeaftercall(new Readstatus("Calling"));
            dbHandler.addTTSpitch(new Readstatus("1.0"));
            dbHandler.addTTSspeed(new Readstatus("1.0"));
        }


        // Only logs the stored battery levels and call counts; nothing on screen depends on these
        // two loops.
        List<Bat> batLevelList = dbHandler.getAllBat();
        if (batLevelList.size() != 0) {
            for (Bat cn : batLevelList) {
                Log.d("Battery Level", cn.getBATTERYlevel());
            }
        }

        List<CallCount> callcountList = dbHandler.getAllCallcount();
        if (callcountList.size() != 0) {
            for (CallCount cn : callcountList) {
                Log.d("call count", cn.getValue());
            }
        }

        // Each of these loops keeps the value from the last row it visits. Because the
        // first-launch block adds one row per table, that last row is normally the only row, e.g.
        // the seeded Sms row gives smsstatus "1" or "0" from the permission check.
        List<Sms> smsList = dbHandler.getAllSms();
        if (smsList.size() != 0) {
            for (Sms sms : smsList) {
                smsstatus = sms.getSMSstatus();
                callstatus = sms.getCALLstatus();
            }
        }

        List<Readstatus> ttsspeechrateList = dbHandler.getAllTTSspeechRate();
        if (ttsspeechrateList.size() != 0) {
            for (Readstatus read : ttsspeechrateList) {
                soundSpeed = read.getLevelAmount();
                Log.d("tts speed ", soundSpeed);
            }
        }

        List<Readstatus> ttspitchList = dbHandler.getAllTTSpitch();
        if (ttspitchList.size() != 0) {
            for (Readstatus read : ttspitchList) {
                soundPitch = read.getLevelAmount();
                Log.d("tts pitch ", soundPitch);
            }
        }

        List<Readstatus> smsreadstatusList = dbHandler.getAllsmsreadstatus();
        if (smsreadstatusList.size() != 0) {
            for (Readstatus read : smsreadstatusList) {
                smsreadstatus = read.getLevelAmount();
                Log.d("sms read status is ", smsreadstatus);
            }
        }

        // Reads the call-count table a second time, now to keep its value for the repeat-count
        // label and the dialog's starting value.
        List<CallCount> numberofcallrepeatList = dbHandler.getAllCallcount();
        if (numberofcallrepeatList.size() != 0) {
            for (CallCount callcount : numberofcallrepeatList) {
                numberofcallingcount = callcount.getValue();
            }
        }

        List<Readstatus> messegeaftercallList = dbHandler
                .getAllmessegeaftercall();
        if (messegeaftercallList.size() != 0) {
            for (Readstatus read : messegeaftercallList) {
                messegeaftercall = read.getLevelAmount();
                Log.d("sms read status is ", smsreadstatus);
            }
        }

        // The views are looked up only after the fields above are loaded, because the setText and
        // setImageResource calls below use those fields.
        smstxt = findViewById(R.id.sms_txtview);
        calltxt = findViewById(R.id.call_txtview);
        messegeaftercalltxt = findViewById(R.id.TextViewmsgaftercalltxt);
        messegeaftercallvalue = findViewById(R.id.TextViewmsgaftercallvalue);
        calleridrepeatingtxt = findViewById(R.id.numberofcallstxt);
        calleridrepeatingvalue = findViewById(R.id.numberofcallsvalue);

        btn_Setting = findViewById(R.id.btn_setting);
        btn_Volume = findViewById(R.id.btn_volume);
        btn_Ringtone = findViewById(R.id.btn_ringtone);
        btnReadSMS = findViewById(R.id.readsms_btn);
        btn_SpeakOnSilentCall = findViewById(R.id.btn_speak_on_silent_call);
        btn_SpeakOnSilentSms = findViewById(R.id.btn_speak_on_silent_sms);
        btnSoundSpeed = findViewById(R.id.layout2);
        btnSoundPitch = findViewById(R.id.layout3);
        Rlmessegeaftercall = findViewById(R.id.LinearLayout6);
        numberofcallrepeat = findViewById(R.id.LinearLayout5);

        setspeedtxt = findViewById(R.id.Setspeedtxt);
        setspeedvalue = findViewById(R.id.Setspeedvalue);
        setpitchtxt = findViewById(R.id.setpitchtxt);
        setpitchvalue = findViewById(R.id.setpitchvalue);

        btnSMSAnnouncer = findViewById(R.id.sms_btn);
        btnCallAnnouncer = findViewById(R.id.call_btn);

        ApplyMaterialEffect(btn_Setting);
        ApplyMaterialEffect(btnReadSMS);
        ApplyMaterialEffect(btnCallAnnouncer);
        ApplyMaterialEffect(btn_Ringtone);
        ApplyMaterialEffect(btnSMSAnnouncer);
        ApplyMaterialEffect(btn_SpeakOnSilentCall);
        ApplyMaterialEffect(btn_SpeakOnSilentSms);
        ApplyMaterialEffect(btn_Volume);
        ApplyMaterialEffect(numberofcallrepeat);
        ApplyMaterialEffect(Rlmessegeaftercall);
        ApplyMaterialEffect(btnSoundSpeed);
        ApplyMaterialEffect(btnSoundPitch);

        // A stored "1" shows the on image; any other value, including the seeded "0", shows off.
        if (smsreadstatus.equals("1")) {
            btnReadSMS.setImageResource(R.drawable.on);
        } else {
            btnReadSMS.setImageResource(R.drawable.off);
        }

        // These two flags are read straight from dbHandler rather than from a field, and their
        // click handlers read them again, so the stored value is the only source of truth for
        // them.
        if (dbHandler.getSpeakOnCall()) {
            btn_SpeakOnSilentCall.setImageResource(R.drawable.on);
        } else {
            btn_SpeakOnSilentCall.setImageResource(R.drawable.off);
        }

        if (dbHandler.getSpeakOnSMS()) {
            btn_SpeakOnSilentSms.setImageResource(R.drawable.on);
        } else {
            btn_SpeakOnSilentSms.setImageResource(R.drawable.off);
        }

        // The labels show the stored strings unchanged, e.g. "1.0" for a fresh install.
        setspeedvalue.setText(soundSpeed);
        setpitchvalue.setText(soundPitch);

        calleridrepeatingvalue.setText(numberofcallingcount);
        messegeaftercallvalue.setText(messegeaftercall);

        // The value TextView is passed in so that the dialog callback can update that label once a
        // value is accepted.
        numberofcallrepeat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View Caller_repate) {
                showCustomDialogforrepeatcount(calleridrepeatingvalue);
            }

        });

        Rlmessegeaftercall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View Caller_repate) {
                showCustomDialogformessege(messegeaftercallvalue);
            }

        });

        // Settings, volume and ringtone all use request code 0. onActivityResult treats code 0
        // with RESULT_OK as a possible language change and restarts this activity.
        btn_Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, SettingActivity.class);
                startActivityForResult(i, 0);
            }
        });

        btn_Volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, VolumeActivity.class);
                startActivityForResult(i, 0);
            }
        });

        btn_Ringtone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this,
                        RingtoneActivity.class);
                startActivityForResult(i, 0);
            }
        });


        btn_SpeakOnSilentCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs only when hasPhoneContactPermission returns true. The listener
                // passed in only shows a toast explaining that the caller name cannot be spoken
                // without the permission.
                if (PERMISSION.hasPhoneContactPermission(MainActivity.this,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Toast.makeText(
                                        MainActivity.this,
                                        "Sorry we can not speak caller name without this permission",
                                        Toast.LENGTH_LONG).show();
                            }
                        })) {


                    // Flips the stored flag and sets the image to the new state: stored true
                    // becomes off in both the image and the database, and false becomes on.
                    boolean speakOnSilentCall = dbHandler.getSpeakOnCall();
                    if (speakOnSilentCall) {
                        btn_SpeakOnSilentCall.setImageResource(R.drawable.off);
                        dbHandler.SetSpeakOnSilentCall(false);
                    } else {
                        btn_SpeakOnSilentCall.setImageResource(R.drawable.on);
                        dbHandler.SetSpeakOnSilentCall(true);
                    }
                }
            }
        });


        btn_SpeakOnSilentSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the silent-call toggle, gated on SMS permission and flipping the
                // silent-SMS flag.
                if (PERMISSION.hasSMSPermission(MainActivity.this,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Toast.makeText(
                                        MainActivity.this,
                                        "Sorry we cant announce SMS Contents without this permission",
                                        Toast.LENGTH_LONG).show();
                            }
                        })) {

                    boolean speakOnSilentSms = dbHandler.getSpeakOnSMS();
                    if (speakOnSilentSms) {
                        btn_SpeakOnSilentSms.setImageResource(R.drawable.off);
                        dbHandler.SetSpeakOnSilentSMS(false);
                    } else {
                        btn_SpeakOnSilentSms.setImageResource(R.drawable.on);
                        dbHandler.SetSpeakOnSilentSMS(true);
                    }
                }
            }
        });


        btnReadSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PERMISSION.hasSMSPermission(MainActivity.this,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Toast.makeText(
                                        MainActivity.this,
                                        "Sorry we cant announce SMS Contents without this permission",
                                        Toast.LENGTH_LONG).show();
                            }
                        })) {


                    // Writes "0" or "1" into row 1 of the read-status table and reads it back, so
                    // smsreadstatus holds the stored value for the next click's comparison.
                    if (smsreadstatus.equals("1")) {
                        btnReadSMS.setImageResource(R.drawable.off);
                        dbHandler.updatesmsreadstatus(new Readstatus(1, "0"));
                        List<Readstatus> readstatusList = dbHandler.getAllsmsreadstatus();
                        if (readstatusList.size() != 0) {
                            for (Readstatus read : readstatusList) {
                                smsreadstatus = read.getLevelAmount();
                            }
                        }
                    } else {
                        btnReadSMS.setImageResource(R.drawable.on);
                        dbHandler.updatesmsreadstatus(new Readstatus(1, "1"));
                        List<Readstatus> readstatusList = dbHandler.getAllsmsreadstatus();
                        if (readstatusList.size() != 0) {
                            for (Readstatus read : readstatusList) {
                                smsreadstatus = read.getLevelAmount();
                            }
                        }
                    }
                }
            }
        });


        if (smsstatus.equals("1")) {
            btnSMSAnnouncer.setImageResource(R.drawable.on);
        } else {
            btnSMSAnnouncer.setImageResource(R.drawable.off);
        }

        if (callstatus.equals("1")) {
            btnCallAnnouncer.setImageResource(R.drawable.on);
        } else {
            btnCallAnnouncer.setImageResource(R.drawable.off);
        }

        btnSMSAnnouncer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PERMISSION.hasSMSPermission(MainActivity.this,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Toast.makeText(
                                        MainActivity.this,
                                        "Sorry we can not announce SMS sender name without this permission",
                                        Toast.LENGTH_LONG).show();
                            }
                        })) {

                    // Rebuilds row 1 with the new SMS flag and the current callstatus, and passes
                    // empty strings for the last two columns. Both fields are then reloaded, so
                    // the next click compares against what was stored.
                    if (smsstatus.equals("1")) {
                        btnSMSAnnouncer.setImageResource(R.drawable.off);
                        dbHandler.updateSms(new Sms(1, "0", callstatus,
                                "", ""));
                        List<Sms> smsList = dbHandler.getAllSms();
                        if (smsList.size() != 0) {
                            for (Sms sms : smsList) {
                                smsstatus = sms.getSMSstatus();
                                callstatus = sms.getCALLstatus();
                            }
                        }
                    } else {
                        btnSMSAnnouncer.setImageResource(R.drawable.on);
                        dbHandler.updateSms(new Sms(1, "1", callstatus,
                                "", ""));
                        List<Sms> smsList = dbHandler.getAllSms();
                        if (smsList.size() != 0) {
                            for (Sms sms : smsList) {
                                smsstatus = sms.getSMSstatus();
                                callstatus = sms.getCALLstatus();
                            }
                        }
                    }
                }
            }
        });

        btnCallAnnouncer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PERMISSION.hasPhoneContactPermission(MainActivity.this,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Toast.makeText(
                                        MainActivity.this,
                                        "Sorry we can not speak caller name without this permission",
                                        Toast.LENGTH_LONG).show();
                            }
                        })) {

                    // Mirror of the SMS toggle: keeps smsstatus, writes "0" or "1" as the call
                    // flag, then reloads both fields from the stored row.
                    if (callstatus.equals("1")) {
                        btnCallAnnouncer.setImageResource(R.drawable.off);
                        dbHandler.updateSms(new Sms(1, smsstatus, "0", "",
                                ""));
                        List<Sms> smsList = dbHandler.getAllSms();
                        if (smsList.size() != 0) {
                            for (Sms sms : smsList) {
                                smsstatus = sms.getSMSstatus();
                                callstatus = sms.getCALLstatus();
                            }
                        }
                    } else {
                        btnCallAnnouncer.setImageResource(R.drawable.on);
                        dbHandler.updateSms(new Sms(1, smsstatus, "1", "",
                                ""));
                        List<Sms> smsList = dbHandler.getAllSms();
                        if (smsList.size() != 0) {
                            for (Sms sms : smsList) {
                                smsstatus = sms.getSMSstatus();
                                callstatus = sms.getCALLstatus();
                            }
                        }
                    }
                }
            }

        });

        btnSoundSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dialogHeader = getResources().getString(
                        R.string.setspeedlevel);
                // Reloads the speed before building the dialog, so the dialog opens at the stored
                // value and not at a stale field.
                List<Readstatus> readstatusList = dbHandler.getAllTTSspeechRate();
                if (readstatusList.size() != 0) {
                    for (Readstatus read : readstatusList) {
                        soundSpeed = read.getLevelAmount();
                    }
                }

                // The same dialog class serves speed and pitch (below).
                final DialogSoundSpeed dialog = DialogSoundSpeed.newInstance(
                        dialogHeader, soundSpeed, DialogSoundSpeed.TYPE_SOUND_SPEED);
                // On a response, the chosen speed is stored in row 1, read back into soundSpeed,
                // and the label shows that stored value.
                dialog.setListener(new OnReceiveResponse() {
                    @Override
                    public void OnReceiveSoundSpeed(String speed) {
                        super.OnReceiveSoundSpeed(speed);
                        dbHandler.updateTTSspeed(new Readstatus(1, speed));
                        List<Readstatus> readstatusList = dbHandler.getAllTTSspeechRate();
                        if (readstatusList.size() != 0) {
                            for (Readstatus read : readstatusList) {
                                soundSpeed = read.getLevelAmount();
                            }
                        }
                        setspeedvalue.setText(soundSpeed);
                    }
                });
                // The empty tag means this dialog fragment cannot be found by tag later.
                dialog.show(getSupportFragmentManager(), "");
            }
        });

        btnSoundPitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dialogHeader = getResources().getString(
                        R.string.setpitchlevel);
                // Same flow as speed, using the pitch table and the pitch type constant.
                List<Readstatus> readstatusList = dbHandler.getAllTTSpitch();
                if (readstatusList.size() != 0) {
                    for (Readstatus read : readstatusList) {
                        soundPitch = read.getLevelAmount();
                    }
                }
                final DialogSoundSpeed dialog = DialogSoundSpeed.newInstance(
                        dialogHeader, soundPitch, DialogSoundSpeed.TYPE_SOUND_PITCH);
                dialog.setListener(new OnReceiveResponse() {
                    @Override
                    public void OnReceiveSoundSpeed(String pitch) {
                        super.OnReceiveSoundSpeed(pitch);
                        dbHandler.updateTTSpitch(new Readstatus(1, pitch));
                        List<Readstatus> readstatusList = dbHandler.getAllTTSpitch();
                        if (readstatusList.size() != 0) {
                            for (Readstatus read : readstatusList) {
                                soundPitch = read.getLevelAmount();
                            }
                        }
                        // The label shows the value received from the dialog, while soundPitch is
                        // refreshed from the database for the next opening.
                        setpitchvalue.setText(pitch);
                    }
                });
                dialog.show(getSupportFragmentManager(), "");
            }
        });

        // This runs only while the TTS language status is DEFAULT_TTS, the value onInit stores
        // after matching a language. A match on either country or language between the device
        // default locale and the app's current locale is enough to skip the voice data check.
        if (globV.getTTSLanguageStatus(this) == MyApplication.DEFAULT_TTS) {
            // checking if the default locale is same as the default country and
            // language setting of TTS engine.
            String selectedCountry = java.util.Locale.getDefault()
                    .getISO3Country();
            String selectedLanguage = java.util.Locale.getDefault()
                    .getISO3Language();
            Locale selectedLocale = globV.getCurrentLocale(this);

            // Example: a device default of en_US gives "USA"/"eng". An app locale of fr_FR gives
            // "FRA"/"fra", so neither code matches and the voice data check starts. An app locale
            // of en_GB matches on "eng", so nothing happens.
            if (selectedLocale.getISO3Country().equalsIgnoreCase(
                    selectedCountry)
                    || selectedLocale.getISO3Language().equalsIgnoreCase(
                    selectedLanguage)) {
                // Locales are same. Don't do anything.
            } else {
                // If no installed activity handles ACTION_CHECK_TTS_DATA, startActivityForResult
                // throws ActivityNotFoundException. The catch swallows it and onCreate finishes
                // normally.
                try {
                    // if not, evoke an activity for checking if any data is
                    // missing for this locale.
                    Intent checkIntent = new Intent();
                    checkIntent
                            .setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                    // The answer comes back to onActivityResult under MY_DATA_CHECK_CODE, which is
                    // where the engine is created.
                    startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
                } catch (Exception e) {
                }
            }
        }
    }


    protected void showCustomDialogforrepeatcount(final TextView _textDialog) {

        // The current stored count is the dialog's starting value, and the title string is fixed
        // in English here.
        final DialogCallerId dialog = new DialogCallerId(this,
                "Caller Id Repeating", numberofcallingcount);
        dialog.setListener(new OnReceiveResponse() {
            @Override
            public void OnReceiveMessage(String mesage) {
                super.OnReceiveMessage(mesage);

                // Only counts from 1 to 5 are accepted. For example, "3" updates the label, the
                // field and row 1, while "0" or "6" show the value_between toast and an empty
                // entry shows value_not_empty.
                if (!mesage.equals("")) {

                    int cal_repeat_Id = Integer.parseInt(mesage);
                    if (cal_repeat_Id > 0 && cal_repeat_Id < 6) {

                        _textDialog.setText(mesage);
                        numberofcallingcount = mesage;
                        dbHandler.updateCallcount(new CallCount(1, mesage));
                        dialog.dismiss();
                    } else {
                        Toast.makeText(
                                getApplicationContext(),
                                MainActivity.this.getResources().getString(
                                        R.string.value_between),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            MainActivity.this.getResources().getString(
                                    R.string.value_not_empty),
                            Toast.LENGTH_SHORT).show();
                }
                // This runs on every path, so the dialog closes after any response, valid or not;
                // a rejected value means the user has to reopen the dialog.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    protected void showCustomDialogformessege(final TextView _textDialog) {
        final DialogMessageAfterCall dialog = new DialogMessageAfterCall(
                this, "Message After Call", messegeaftercall);
        // Any text the dialog returns is shown and stored in row 1 without checks, including an
        // empty string.
        dialog.setListener(new OnReceiveResponse() {
            @Override
            public void OnReceiveMessage(String mesage) {
                super.OnReceiveMessage(mesage);
                _textDialog.setText(mesage);
                messegeaftercall = mesage;
                dbHandler
                        .updatemessegeaftercall(new Readstatus(1, mesage));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the privacy policy item; onOptionsItemSelected opens
        // PrivacyPolicyActivity when that item is chosen.
        getMenuInflater().inflate(R.menu.privacy_policy, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_privacy_policy) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        }

        // The superclass still receives every item, including the privacy one, after this activity
        // has handled it.
        return super.onOptionsItemSelected(item);
    }

    static final int RQS_1 = 1;

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_DATA_CHECK_CODE) {
            // Only a passing voice data check creates the engine. Other results leave tts as it
            // was, so onInit is not called.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                try {
                    if (Build.VERSION.SDK_INT >= 14) {
                        // On API 14 and up, the three-argument constructor names the engine
                        // package and registers this activity as the OnInitListener. Construction
                        // does not complete setup: onInit reports success later, asynchronously.
                        tts = new TextToSpeech(this, this,
                                "com.google.android.tts");
                    } else if (Build.VERSION.SDK_INT < 14) {
                        tts.setEngineByPackageName("com.google.android.tts");
                    }
                } catch (Exception e) {
                }
            }
        }

        // Request code 0 covers all three child screens, and only a RESULT_OK return can restart
        // this activity.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // language setting changed, restart the activity.
            if (globV == null) {
                globV = (MyApplication) getApplicationContext();
            }
            if (globV.IsLanguagedUpdated()) {
                // The flag is cleared before restarting, so the new instance's own child-activity
                // returns do not trigger another restart.
                globV.setLanguageStatus(false);
                // finish followed by startActivity creates a new MainActivity, whose onCreate
                // reloads every setting and the resources for the new language.
                finish();
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
            }
        }
    }

    @Override
    protected void onResume() {
        // Battery status is written before super.onResume, matching the same write in onCreate.
        dbHandler.updateBatlevelstatus(new Bat(1, "1"));
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onPause() {
        // Pausing and resuming the AdView in step with the activity keeps ad refresh tied to the
        // screen being visible.
        adView.pause();
        super.onPause();
    }

    /**
     * Called when the activity is about to be destroyed.
     */
    @Override
    public void onDestroy() {

        // Destroy the AdView.
        adView.destroy();

        // Stops the tts engine.
        if (tts != null) {
            // stop ends any speech in progress and shutdown releases the engine. The null check
            // covers launches where no voice check passed and no engine was ever created.
            tts.stop();
            tts.shutdown();
        }

        super.onDestroy();
    }


    /**
     * This fires only after the engine created in onActivityResult connects. It builds a locale
     * from the device default's ISO3 language and two-letter country, the forms the TTS arrays
     * hold, and tries it on the engine.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Example: a device locale of en_US gives countryCode "US" and languageCode "eng", so
            // the engine is asked for Locale("eng", "US").
            String countryCode = java.util.Locale.getDefault().getCountry();
            String languageCode = java.util.Locale.getDefault().getISO3Language();
            @SuppressWarnings("deprecation") Locale locale = new Locale(languageCode, countryCode);
            int result = tts.setLanguage(locale);

            // If the engine lacks data for the locale or does not support it, nothing is stored
            // and the status stays unchanged.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // default locale is not supported by tts engine.
            } else {
                // set the locale as default locale in the tts engine
                ArrayList<TTSLanguage> list = globV.getTTSLanguageList(this);
                // The first entry whose country and language codes both match, ignoring case,
                // wins. Its index is stored, and the status is set to DEFAULT_TTS so the check in
                // onCreate runs on the next launch. If nothing matches, nothing is stored.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCountryCode().equalsIgnoreCase(countryCode) && list.get(i).getLanguageCode().equalsIgnoreCase(languageCode)) {
                        globV.setTTSLanguage(this, i);
                        globV.setTTSLanguageStatus(this, MyApplication.DEFAULT_TTS);
                        break;
                    }
                }
            }
        }
    }


    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void ApplyMaterialEffect(View v) {
        //Nothing
    }
}
