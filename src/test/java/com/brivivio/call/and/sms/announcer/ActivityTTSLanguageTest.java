/*
 * Robolectric tests for the speech-language screen. openWithVoiceCheck reaches the screen from
 * settings and answers its voice-data check with the given result. openWithVoices passes that
 * check, registers which locales the shadow engine reports as available and then signals engine
 * readiness. Tests read each row's warning image, the choice stored in MyApplication and what the
 * engine spoke.
 */
package com.brivivio.call.and.sms.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/**
 * The speech language screen, opened from the settings screen: entries probed on the engine, an
 * available one chosen, an unavailable one sent to the voice installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTTSLanguageTest {

    /**
     * Positions in the screen's language list. They match Spain and France only while that list
     * keeps its order.
     */
    private static final int SPAIN = 2;
    private static final int FRANCE = 3;

    private ActivityTTSLanguage screen;
    private ListView list;

    /**
     * The voice-data check must be the first activity the screen starts, or the action assertion
     * fails.
     */
    private void openWithVoiceCheck(int result) {
        screen = ScreensTest.openFromSettings(R.id.txt_tts_language, ActivityTTSLanguage.class);
        list = screen.findViewById(R.id.listView1);
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(screen).receiveResult(check, result, null);
    }

    private void openWithVoices(Locale... voices) {
        openWithVoiceCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        for (Locale voice : voices) {
            // Voices are registered before the engine is reported ready, so they already exist
            // when the screen probes entries.
            ShadowTextToSpeech.addLanguageAvailability(voice);
        }
        Phone.engineReady();
    }

    /**
     * GONE means the entry has a voice; VISIBLE marks one without.
     */
    private int missingImage(int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.imageView).getVisibility();
    }

    private void tap(int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void enginesVoicesAreMarkedAndAnAvailableOneIsChosen() {
        openWithVoices(Locale.US, new Locale("es", "ES"));
        // Position 0 is expected to be an entry covered by Locale.US.
        assertEquals(View.GONE, missingImage(0));
        assertEquals(View.VISIBLE, missingImage(FRANCE));
        assertEquals(View.GONE, missingImage(SPAIN));

        tap(SPAIN);
        MyApplication app = (MyApplication) screen.getApplication();
        // The stored language is the tapped list position, and the status moves from DEFAULT_TTS
        // to CUSTOM_TTS.
        assertEquals(SPAIN, app.getTTSLanguage(app));
        assertEquals(MyApplication.CUSTOM_TTS, app.getTTSLanguageStatus(app));
        String label = ((TextView) screen.findViewById(R.id.txt_selectedlanguage)).getText().toString();
        assertEquals("Speech language: Spanish (Spain)", label);
        // The screen speaks its new label, so the spoken text equals the label.
        assertEquals(label, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void unavailableEntrySendsTheVoiceInstallerAndStoresNothing() {
        openWithVoices(Locale.US);
        tap(FRANCE);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(screen).getNextStartedActivity().getAction());
        MyApplication app = (MyApplication) screen.getApplication();
        // 0 and DEFAULT_TTS are the values of an app whose choice was never changed.
        assertEquals(0, app.getTTSLanguage(app));
        assertEquals(MyApplication.DEFAULT_TTS, app.getTTSLanguageStatus(app));
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void failedVoiceCheckSendsTheVoiceInstallerAndATapChoosesNothing() {
        openWithVoiceCheck(Activity.RESULT_CANCELED);
        // A failed check opens the installer straight away. The tap that follows starts nothing
        // further and stores nothing.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(screen).getNextStartedActivity().getAction());
        tap(SPAIN);
        MyApplication app = (MyApplication) screen.getApplication();
        assertEquals(0, app.getTTSLanguage(app));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
