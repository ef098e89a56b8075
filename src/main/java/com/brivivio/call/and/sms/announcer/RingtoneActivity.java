/*
 * Activity that exists only to run the system ringtone picker. onCreate launches the picker with
 * the current default ringtone preselected. onActivityResult checks the request code, writes the
 * chosen URI as the default ringtone and always finishes, so the screen never outlives its picker.
 */
package com.brivivio.call.and.sms.announcer;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

/**
 * Opens the system ringtone picker on the current ringtone; the tone picked becomes the phone's
 * ringtone. A cancelled picker changes nothing.
 */
public class RingtoneActivity extends AppCompatActivity {

    private static final int PICK_RINGTONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.activity_ringtone);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.ringtone);
            toolbar.setLogo(R.mipmap.ic_launcher);
            setSupportActionBar(toolbar);
        }

        // Launch only on a fresh start: after recreation the picker from the first launch is still
        // pending, so launching again would stack a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                    RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE));
            startActivityForResult(intent, PICK_RINGTONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three checks must hold. A foreign request code, a cancel or a missing result intent
        // skips straight to finish().
        if (requestCode == PICK_RINGTONE && resultCode == RESULT_OK && data != null) {
            Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // The picked extra is passed through as returned, null included, and becomes the
            // default ringtone.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, ringtone);
        }
        // Runs on every result, whether or not anything was written.
        finish();
    }
}
