/*
 * Lists the text-to-speech languages built by MyApplication and lets the user choose one for
 * announcements. onCreate shows ads, restores the stored index, fills the list and starts the
 * voice-data check; a passing result creates a TextToSpeech bound to the Google engine, and onInit
 * then probes each entry's locale and marks the supported ones. Tapping a supported entry stores
 * its index and the CUSTOM_TTS status and speaks the new label; tapping an unsupported one opens
 * the install screen for voice data. Until the engine exists, taps do nothing.
 */
package com.brivivio.call.and.sms.announcer;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brivivio.call.and.sms.announcer.adapter.AdapterTTSLanguages;
import com.brivivio.call.and.sms.announcer.classes.TTSLanguage;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityTTSLanguage extends AppCompatActivity implements
        TextToSpeech.OnInitListener {

    /**
     * Request code for the voice-data check; onActivityResult matches only this value.
     */
    private static final int MY_DATA_CHECK_CODE = 123;

    /**
     * Stays null until the voice-data check passes, which the tap handler relies on.
     */
    private TextToSpeech tts;
    private ArrayList<TTSLanguage> listLanguages;

    private AdapterTTSLanguages adapter;

    private ListView listView;

    private TextView txt_Filter, txt_Language;
    private MyApplication globV;

    /**
     * Index into listLanguages, the same number kept in preferences by MyApplication.
     */
    private int selectedLanguage = 0;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.activity_tts_language);

        globV = (MyApplication) getApplicationContext();
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.app_name);
            toolbar.setLogo(R.mipmap.ic_launcher);
            setSupportActionBar(toolbar);
        }
        // Shows the shared interstitial only if one has already loaded.
        globV.displayInterstitial();


        AdRequest adRequest = new AdRequest.Builder().build();
        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        selectedLanguage = globV.getTTSLanguage(ActivityTTSLanguage.this);
        // -1 means no stored choice, so the first entry is used and saved.
        if (selectedLanguage == -1) {
            selectedLanguage = 0;
            globV.setTTSLanguage(ActivityTTSLanguage.this, selectedLanguage);
        }
        txt_Language = findViewById(R.id.txt_selectedlanguage);
        txt_Filter = findViewById(R.id.txt_filter);
        listView = findViewById(R.id.listView1);
        listLanguages = globV
                .getTTSLanguageList(ActivityTTSLanguage.this);
        String strLanguage = getResources().getString(R.string.set_tts_language);
        // The stored index picks the label, so it must be lower than the list size.
        txt_Language.setText(strLanguage + " " + listLanguages.get(selectedLanguage).getCountryName());
        adapter = new AdapterTTSLanguages(ActivityTTSLanguage.this,
                R.layout.listitem_filtercontact, listLanguages);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Until the voice-data check has created the engine, a tap does nothing.
                if (tts == null) {
                    return;
                }
                TTSLanguage item = listLanguages.get(position);
                // Builds the locale from the entry's language and country codes, for example "en"
                // and "US".
                Locale loc = new Locale(item.getLanguageCode(), item.getCountryCode());
                // The engine's language is switched even for an unavailable entry; the result only
                // decides whether to offer the install screen.
                int result = tts.setLanguage(loc);
                // hasLanguage is set by onInit, so before onInit finishes every entry takes this
                // branch.
                if (!listLanguages.get(position).getHasLanguage()) {
                    if (result == TextToSpeech.LANG_NOT_SUPPORTED
                            || result == TextToSpeech.LANG_MISSING_DATA) {
                        // Asks the user to install a TTS engine which supports
                        // the language
                        try {
                            Intent installIntent = new Intent(
                                    TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                            // The install screen is aimed at the Google engine package; if no
                            // activity handles it, the exception is caught and the tap has no
                            // effect.
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.setPackage("com.google.android.tts");
                            startActivity(installIntent);
                        } catch (ActivityNotFoundException ex) {
                            // Google TTS engine not found
                        }
                    }
                } else {
                    String strLanguage = getResources().getString(R.string.set_tts_language);
                    txt_Language.setText(strLanguage + " " + listLanguages.get(position).getCountryName());
                    // Stores the choice and marks the status as CUSTOM_TTS instead of DEFAULT_TTS.
                    selectedLanguage = position;
                    globV.setTTSLanguage(ActivityTTSLanguage.this, position);
                    globV.setTTSLanguageStatus(ActivityTTSLanguage.this, MyApplication.CUSTOM_TTS);
                    // Speaks the updated label so the user hears the new language right away.
                    speakOut(txt_Language.getText().toString());
                }

            }
        });

        Intent checkTTSIntent = new Intent();
        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The rest of the setup waits for this result: only a passing check creates the engine.
        startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);

    }

    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_DATA_CHECK_CODE) {
            // A failed check opens the install screen without creating an engine, so taps stay
            // inert.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {

                if (android.os.Build.VERSION.SDK_INT >= 14) {
                    tts = new TextToSpeech(ActivityTTSLanguage.this,
                            ActivityTTSLanguage.this,
                            "com.google.android.tts");
                } else if (android.os.Build.VERSION.SDK_INT < 14) {
                    tts.setEngineByPackageName("com.google.android.tts");
                }

            } else {
                Intent installData = new Intent();
                installData.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installData);
            }
        }
    }


    /**
     * Called by the engine once it is bound; without SUCCESS no entry is marked and none can be
     * chosen.
     */
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            for (int i = 0; i < listLanguages.size(); i++) {

                TTSLanguage item = listLanguages.get(i);
                Locale loc = new Locale(item.getLanguageCode(), item.getCountryCode());

                // Each probe switches the engine's language, so after the loop it is set to the
                // last locale tried; the tap handler sets the language again before speaking.
                int result = tts.setLanguage(loc);


                // Any result other than these two, including the available variants, marks the
                // entry usable.
                if (result == TextToSpeech.LANG_NOT_SUPPORTED
                        || result == TextToSpeech.LANG_MISSING_DATA) {
                } else {
                    listLanguages.get(i).setHasLanguage(true);
                }
            }
            // Refreshes the list so entries marked here can show their new state.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onDestroy() {
        // The engine is stopped and shut down before super.onDestroy to release its binding.
        adView.destroy();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    private void speakOut(String text) {
        // QUEUE_FLUSH drops any speech still queued before speaking this text.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }



}
