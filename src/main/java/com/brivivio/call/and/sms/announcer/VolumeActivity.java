/*
 * Activity with a seek bar bound to the music stream volume and a button that asks MyService to
 * speak a test sentence. The bar's range and starting point come from AudioManager. Every move
 * writes the level back at once, so the volume changes while dragging rather than on release. The
 * test lets the user hear the new level straight away.
 */
package com.brivivio.call.and.sms.announcer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.brivivio.call.and.sms.announcer.services.MyService;

/**
 * Sets the volume announcements play at. The speech engine plays on the music stream, so the bar
 * follows STREAM_MUSIC; the test button speaks a sentence through MyService.
 */
public class VolumeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.activity_volume);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.volume);
            toolbar.setLogo(R.mipmap.ic_launcher);
            setSupportActionBar(toolbar);
        }

        final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        SeekBar seekVolume = findViewById(R.id.seek_volume);
        // The bar runs from 0 to the stream maximum, one position per volume step. For example, a
        // maximum of 15 gives positions 0 to 15.
        seekVolume.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Set before the listener is attached, so this initial value triggers no setStreamVolume
        // call.
        seekVolume.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 changes the level without showing the system volume panel or playing a
                // feedback sound.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.btn_test).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // KEY1 carries the text to speak and type tells MyService what kind of
                // announcement it is, the same pair AnnounceTest's battery case sends.
                Intent i = new Intent(VolumeActivity.this, MyService.class);
                i.putExtra("KEY1", getString(R.string.test_sentence));
                i.putExtra("type", "test");
                startService(i);
            }
        });
    }
}
