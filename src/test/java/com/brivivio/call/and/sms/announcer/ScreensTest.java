/*
 * Opens each screen reachable from the main screen the way a user would: a click there, then the
 * intent the shadow activity recorded, built into the next activity with Robolectric. Each test
 * checks what its screen changes: the stored language and the restart of the main screen, the
 * music stream volume and the service started to try the voice, the system default ringtone, and
 * the policy text. getNextStartedActivity consumes the recorded intent, so each open reads the
 * intent its own click started.
 */
package com.brivivio.call.and.sms.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivivio.call.and.sms.announcer.services.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The four screens the main screen opens: settings, volume, ringtone and privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Each test instance gets its own main screen, already resumed.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private <T extends Activity> T open(int buttonId, Class<T> screen) {
        return open(main, buttonId, screen);
    }

    private static <T extends Activity> T open(MainActivity main, int buttonId, Class<T> screen) {
        main.findViewById(buttonId).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Fails here if the click started a different screen, before that screen is built.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Main screen, settings, then the settings entry that opens the given screen. */
    static <T extends Activity> T openFromSettings(int entryId, Class<T> screen) {
        // Builds its own main screen because the method is static and can be called from other
        // test classes in the package.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity settings = open(main, R.id.btn_setting, SettingActivity.class);
        settings.findViewById(entryId).performClick();
        // The settings entry starts the target screen, so its intent comes from the settings
        // screen's shadow, not from main.
        return Robolectric.buildActivity(screen, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void choosingTheOtherLanguageRestartsTheMainScreenInIt() {
        SettingActivity settings = open(R.id.btn_setting, SettingActivity.class);
        ListView languages = settings.findViewById(R.id.list_languages);
        // Item 0 is the language the main screen is not already using.
        languages.performItemClick(languages.getAdapter().getView(0, null, languages), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The choice is stored right away, before the main screen hears of it.
        assertEquals(0, MyApplication.getLanguageIndex(settings));

        // settings.getIntent() is the intent main started settings with, so the shadow can match
        // it to the waiting result request.
        shadowOf(main).receiveResult(settings.getIntent(), Activity.RESULT_OK, null);
        // On that result the main screen finishes and starts a new copy of itself.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The new copy shows its texts in Spanish.
        assertEquals("Anunciar SMS", ((TextView) again.findViewById(R.id.sms_txtview)).getText().toString());
    }

    @Test
    public void volumeBarSetsTheMusicStreamAndTheButtonTriesTheVoice() {
        VolumeActivity volume = open(R.id.btn_volume, VolumeActivity.class);
        AudioManager audio = (AudioManager) volume.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = volume.findViewById(R.id.seek_volume);
        // The bar's range is the music stream's full range.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        // setProgress fires the bar's change listener, which sets the stream volume.
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        volume.findViewById(R.id.btn_test).performClick();
        // The service start is recorded on the application's shadow, not the activity's.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        assertEquals("test", service.getStringExtra("type"));
        assertEquals(volume.getString(R.string.test_sentence), service.getStringExtra("KEY1"));
    }

    @Test
    public void pickedRingtoneBecomesTheDefaultAndACancelLeavesIt() {
        RingtoneActivity ringtone = open(R.id.btn_ringtone, RingtoneActivity.class);
        // The ringtone screen opens the system picker by itself, with no click.
        Intent picker = shadowOf(ringtone).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // A cancel writes no ringtone setting and closes the screen.
        shadowOf(ringtone).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(Settings.System.getString(ringtone.getContentResolver(), Settings.System.RINGTONE));
        assertTrue(ringtone.isFinishing());

        // The second open reuses the same main screen; the first intent was already consumed.
        ringtone = open(R.id.btn_ringtone, RingtoneActivity.class);
        picker = shadowOf(ringtone).getNextStartedActivity();
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(ringtone).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        // The picked URI is read back as the system default ringtone.
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(ringtone, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void overflowItemOpensThePrivacyPolicy() {
        // clickMenuItem runs the activity's options-item handler as a tap on the overflow entry
        // would.
        shadowOf(main).clickMenuItem(R.id.menu_privacy_policy);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        String text = ((TextView) policy.findViewById(R.id.txt_policy)).getText().toString();
        // Checks that the policy text mentions both contacts and the database.
        assertTrue(text.contains("contacts") && text.contains("database"));
    }
}
