/*
 * Settings activity that lists the app's UI languages and links to two sub-screens. The list comes
 * from the languages_codes array. A tap stores the position as the language index, applies that
 * code's locale through the shared MyApplication instance, raises its language-status flag and
 * marks the result OK. The screen itself stays open. The two text rows only start
 * ActivityTTSLanguage and ActivityBlockNumbers.
 */
package com.brivivio.call.and.sms.announcer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Locale;

/**
 * Settings screen: the UI language, and the ways to the speech language and secure contacts
 * screens. A chosen language is stored and flagged, so MainActivity restarts in it on return.
 */
public class SettingActivity extends AppCompatActivity {

    /**
     * Application object, cast once in onCreate and used later by the list's click handler.
     */
    private MyApplication globV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.activity_setting);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.settings);
            toolbar.setLogo(R.mipmap.ic_launcher);
            setSupportActionBar(toolbar);
        }
        globV = (MyApplication) getApplicationContext();

        // Each code is shown as its language's own name, e.g. "es" as "español".
        final String[] codes = getResources().getStringArray(R.array.languages_codes);
        // names is index-aligned with codes, so a list position maps straight back to its code.
        String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            Locale locale = new Locale(codes[i]);
            names[i] = locale.getDisplayLanguage(locale);
        }
        ListView listLanguages = findViewById(R.id.list_languages);
        listLanguages.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, names));
        listLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position itself is saved as the index, so reordering languages_codes changes
                // which language a stored index means.
                MyApplication.setLanguageIndex(SettingActivity.this, position);
                globV.setLocale(codes[position]);
                globV.setLanguageStatus(true);
                // Repeated taps only overwrite the same three settings. RESULT_OK is what the
                // caller receives once this screen closes.
                setResult(RESULT_OK);
            }
        });

        findViewById(R.id.txt_tts_language).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ActivityTTSLanguage.class));
            }
        });
        findViewById(R.id.txt_secure_contacts).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ActivityBlockNumbers.class));
            }
        });
    }
}
