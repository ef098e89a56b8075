/*
 * End-to-end Robolectric tests of announcing. Before each test, MainActivity's first launch seeds
 * the default settings, a contact Alice is added and an English voice is made available. ring and
 * sms send the system broadcasts and drain the main looper so the receivers run. announced then
 * takes the service those receivers started, runs MyService by hand and returns the shadow engine,
 * so tests can read what was spoken. Stored settings are changed through DatabaseHandler between
 * steps, and AudioService is driven through its public start call.
 */
package com.brivivio.call.and.sms.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.brivivio.call.and.sms.announcer.classes.CallCount;
import com.brivivio.call.and.sms.announcer.classes.MyContacts;
import com.brivivio.call.and.sms.announcer.classes.Readstatus;
import com.brivivio.call.and.sms.announcer.classes.Sms;
import com.brivivio.call.and.sms.announcer.classes.db.DatabaseHandler;
import com.brivivio.call.and.sms.announcer.services.AudioService;
import com.brivivio.call.and.sms.announcer.services.MyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/**
 * Calls and SMS from the system's broadcast through the receivers and MyService to the speech.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnounceTest {

    /**
     * One string used for the contact, the caller and the SMS sender, so contact lookup must match
     * it exactly.
     */
    private static final String ALICE = "+15550100";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private DatabaseHandler db;

    @Before
    public void firstLaunchWithAnnouncersOn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        Phone.grantNotificationAccess();
        // Full first launch of the main screen, which stores the defaults the later steps depend
        // on.
        Robolectric.buildActivity(MainActivity.class).setup();
        Phone.contacts().add("Alice", ALICE);
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        db = new DatabaseHandler(app);
        // Drops anything setup started, so getNextStartedService later returns only a receiver's
        // start.
        shadowOf(app).clearStartedServices();
    }

    private void ring(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra("incoming_number", number));
        // Broadcasts are delivered on the main looper, so idling runs the receiver before the test
        // reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sms(String from, String body) {
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{Phone.smsPdu(from, body)}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service the receiver started, as the system does; null when none was started. */
    private ShadowTextToSpeech announced() {
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null) {
            return null;
        }
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // Each call builds a fresh MyService instance and gives it start id 1.
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        return Phone.engineReady();
    }

    @Test
    public void callFromAContactIsSpokenAtTheStoredRateAndPitchAndRepeated() {
        // Stored values are strings. Speed 2.0 and pitch 0.7 reach the engine scaled by 100, as
        // rate 200 and pitch 70, and count 3 means three utterances in total.
        db.updateTTSspeed(new Readstatus(1, "2.0"));
        db.updateTTSpitch(new Readstatus(1, "0.7"));
        db.updateCallcount(new CallCount(1, "3"));
        ring(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        ShadowTextToSpeech engine = announced();
        assertEquals(Arrays.asList("Alice Calling"), engine.getSpokenTextList());
        // Read by reflection because TextToSpeech has no public getter for the applied rate and
        // pitch.
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(200, params.getInt("rate"));
        assertEquals(70, params.getInt("pitch"));

        // After 8 s one repeat has played (2 in total). The further 38 s show the count stops at
        // 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(2, engine.getSpokenTextList().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(Arrays.asList("Alice Calling", "Alice Calling", "Alice Calling"), engine.getSpokenTextList());
    }

    @Test
    public void unknownCallerIsSpokenAsUnknownAndAnsweringOrHangingUpStopsTheService() {
        ring(TelephonyManager.EXTRA_STATE_RINGING, "+15559999");
        assertEquals("Unknown number Calling", announced().getLastSpokenText());

        // IDLE (call ended) and OFFHOOK (answered) both stop MyService. No number is sent for
        // these states.
        ring(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        long answered = System.nanoTime();
        ring(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // 5_000_000_000 ns is 5 s, so the offhook path must return within that time.
        assertTrue("the receiver returns at once", System.nanoTime() - answered < 5_000_000_000L);
    }

    @Test
    public void smsIsSpokenWithTheSenderAndTheBodyWhenReadingIsOn() {
        sms(ALICE, "See you at 5");
        assertEquals("Message from Alice", announced().getLastSpokenText());
        sms("+15559999", "See you at 5");
        assertEquals("Message from unknown number", announced().getLastSpokenText());

        // Read status 1 adds the body after the sender line, for contacts and unknown numbers
        // alike.
        db.updatesmsreadstatus(new Readstatus(1, "1"));
        sms(ALICE, "See you at 5");
        assertEquals("Message from Alice, message is See you at 5", announced().getLastSpokenText());
        sms("+15559999", "Hi");
        assertEquals("Message from unknown number, message is Hi", announced().getLastSpokenText());
    }

    @Test
    public void inSilentModeOnlyTheSpeakOnSilentSwitchOfThatTypeLetsAContactThrough() {
        // In silent mode nothing is spoken until the switch for that message type is on. The SMS
        // switch does not cover calls, and vibrate is checked with the call switch on.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ring(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        sms(ALICE, "Hi");
        // Neither broadcast started a service, so announced finds none.
        assertNull(announced());

        db.SetSpeakOnSilentSMS(true);
        ring(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        assertNull(announced());
        sms(ALICE, "Hi");
        assertEquals("Message from Alice", announced().getLastSpokenText());

        db.SetSpeakOnSilentCall(true);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        ring(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        assertEquals("Alice Calling", announced().getLastSpokenText());
    }

    @Test
    public void secureContactWithAnnouncingOffIsNotSpoken() {
        MyContacts alice = new MyContacts();
        alice.setContactName("Alice");
        alice.setContactNumber(ALICE);
        alice.setAnnounceCall(false);
        alice.setAnnounceSMS(true);
        // The secure contact's own flags decide announcing for this number: calls off, SMS on.
        db.addSecureContact(alice);
        ring(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        assertNull(announced());
        sms(ALICE, "Hi");
        assertEquals("Message from Alice", announced().getLastSpokenText());

        alice.setAnnounceSMS(false);
        // Writes the changed flag to the stored row, so SMS are now off too.
        db.updateContact(alice);
        sms(ALICE, "Hi");
        assertNull(announced());
    }

    @Test
    public void audioServiceSpeaksAnSmsWhenTheAnnouncerIsOn() throws Exception {
        assertEquals("Hello", audioService("Hello"));
    }

    @Test
    public void withNoReadStatusSpeedOrPitchStoredAnSmsIsSpokenAtTheDefaultRate() throws Exception {
        // With these rows removed the fallbacks apply: no body is read, and the rate is 100, which
        // is speed 1.0.
        db.deletesmsreadstatus();
        db.deleteTTSspeed();
        db.deleteTTSpitch();
        sms(ALICE, "Hi");
        assertEquals("Message from Alice", announced().getLastSpokenText());
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(100, params.getInt("rate"));
        assertEquals("Hello", audioService("Hello"));
    }

    @Test
    public void batteryIsSpokenOnceWhileItsLevelStatusIsOn() {
        // A settings row with every field "1", so the battery-level status starts at 1 and drops
        // to 0 after one announcement.
        db.updateSms(new Sms(1, "1", "1", "1", "1"));
        Intent battery = new Intent(app, MyService.class).putExtra("KEY1", "Battery low").putExtra("type", "battery");
        Robolectric.buildService(MyService.class, battery).create().startCommand(0, 1);
        assertEquals("Battery low", Phone.engineReady().getLastSpokenText());
        assertEquals("0", db.getBatlevelstatus(1).getBATTERYlevel());
        Robolectric.buildService(MyService.class, battery).create().startCommand(0, 1);
        // The status is now 0, so the second start speaks nothing.
        assertNull(Phone.engineReady().getLastSpokenText());
    }

    @Test
    public void eachNewAnnouncementAndStoppingReleaseTheEngineBefore() throws Exception {
        ring(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        // The same controller receives a second command, which must shut down the engine created
        // by the first.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService());
        service.create().startCommand(0, 1);
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        service.startCommand(0, 2);
        assertTrue(shadowOf(first).isShutdown());

        audioService("Hello");
        TextToSpeech audioEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Destroying AudioService must shut down its engine as well.
        audioServiceController.destroy();
        assertTrue(shadowOf(audioEngine).isShutdown());
    }

    @Test
    public void announcersOffSpeakNothing() throws Exception {
        // Announcers-off row: the receivers still start MyService, as the non-null engines below
        // show, but nothing is spoken.
        db.updateSms(new Sms(1, "0", "0", "", ""));
        ring(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        assertNull(announced().getLastSpokenText());
        sms(ALICE, "Hi");
        assertNull(announced().getLastSpokenText());
        assertNull(audioService("Hello"));
    }

    /**
     * Holds the last AudioService that audioService started, so a test can destroy it.
     */
    private ServiceController<AudioService> audioServiceController;

    /** Starts AudioService through its public call and returns what it spoke. */
    private String audioService(String message) throws Exception {
        // Baseline engine. A different instance appearing signals that the worker has run.
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        AudioService.startActionSMS(app, message);
        Intent started = shadowOf(app).getNextStartedService();
        audioServiceController = Robolectric.buildService(AudioService.class, started);
        audioServiceController.create().startCommand(0, 1);
        // IntentService handles the intent on its own worker thread.
        for (int i = 0; i < 500 && ShadowTextToSpeech.getLastTextToSpeechInstance() == before; i++) {
            // Polls at most 500 times at 10 ms, about 5 s in total.
            Thread.sleep(10);
        }
        // Null when the service spoke nothing, as in the announcers-off case.
        return Phone.engineReady().getLastSpokenText();
    }
}
