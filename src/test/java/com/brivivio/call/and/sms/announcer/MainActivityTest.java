/*
 * Drives the main screen under Robolectric and checks each setting in two places: the row the app
 * keeps through DatabaseHandler, and the icon or text the screen shows. Permissions and
 * notification access are set before launch, because the first launch seeds the switches from what
 * is granted at that moment. Dialog settings are opened by clicking their rows and answered
 * through the shadow dialog, and the main looper is idled so posted work finishes before anything
 * is asserted. The speech tests change the JVM default locale, and the @After method puts it back.
 */
package com.brivivio.call.and.sms.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivio.call.and.sms.announcer.classes.CallCount;
import com.brivivio.call.and.sms.announcer.classes.Readstatus;
import com.brivivio.call.and.sms.announcer.classes.Sms;
import com.brivivio.call.and.sms.announcer.classes.db.DatabaseHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

/**
 * The main screen's settings, changed as a user changes them: taps on its views and the dialogs'
 * buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built on the same application the activity runs in, so reads here see what the screen wrote;
     * each test starts with no rows, as the first launch in
     * secondLaunchShowsWhatWasStoredNotTheSeed shows by seeding "0".
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    /**
     * Captured when the test instance is built, before launchIn changes the default, so
     * restoreDeviceLocale can undo it.
     */
    private final Locale deviceLocale = Locale.getDefault();

    /**
     * setup() takes the activity through create, start and resume, so the screen has already read
     * the database and set its icons and texts.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, which lets a
        // switch's state be compared with R.drawable.on or R.drawable.off.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The on/off flags live in the first row of the SMS table as the strings "1" and "0"; it is
     * read again on each call so it reflects the latest write.
     */
    private Sms flags() {
        return db.getAllSms().get(0);
    }

    private static void grantPhoneAndContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void firstLaunchSeedsTheAnnouncersOnWithAccessGranted() {
        // Granted before launch, because seeding happens during the first launch and reads the
        // grants then.
        grantPhoneAndContacts();
        Phone.grantNotificationAccess();
        MainActivity main = launch();
        assertEquals("1", flags().getSMSstatus());
        assertEquals("1", flags().getCALLstatus());
        assertEquals(R.drawable.on, icon(main, R.id.sms_btn));
        assertEquals(R.drawable.on, icon(main, R.id.call_btn));
        // Reading message bodies aloud is seeded off even with every access granted.
        assertEquals(R.drawable.off, icon(main, R.id.readsms_btn));
    }

    @Test
    public void secondLaunchShowsWhatWasStoredNotTheSeed() {
        // A first launch with nothing granted seeds both announcers as "0".
        launch();
        assertEquals("0", flags().getSMSstatus());
        assertEquals("0", flags().getCALLstatus());
        // Each update uses id 1, replacing the single row of that setting instead of adding one.
        db.updateTTSspeed(new Readstatus(1, "1.5"));
        db.updateTTSpitch(new Readstatus(1, "0.4"));
        db.updateCallcount(new CallCount(1, "4"));
        db.updatemessegeaftercall(new Readstatus(1, "Ringing"));
        db.updatesmsreadstatus(new Readstatus(1, "1"));
        // Grants that would have seeded "1" on a first launch; the relaunch must keep the stored
        // "0" for calls instead.
        grantPhoneAndContacts();
        Phone.grantNotificationAccess();

        MainActivity main = launch();
        // The relaunch does not add a second SMS row.
        assertEquals(1, db.getSmsCount());
        assertEquals("0", flags().getCALLstatus());
        assertEquals(R.drawable.off, icon(main, R.id.call_btn));
        assertEquals(R.drawable.on, icon(main, R.id.readsms_btn));
        assertEquals("1.5", text(main, R.id.Setspeedvalue));
        assertEquals("0.4", text(main, R.id.setpitchvalue));
        assertEquals("4", text(main, R.id.numberofcallsvalue));
        assertEquals("Ringing", text(main, R.id.TextViewmsgaftercallvalue));
    }

    @Test
    public void smsSwitchesFlipWithNotificationAccess() {
        Phone.grantNotificationAccess();
        MainActivity main = launch();
        // The SMS announcer was seeded "1" because access was granted, so the first click turns it
        // off and the second turns it back on.
        main.findViewById(R.id.sms_btn).performClick();
        assertEquals("0", flags().getSMSstatus());
        assertEquals(R.drawable.off, icon(main, R.id.sms_btn));
        main.findViewById(R.id.sms_btn).performClick();
        assertEquals("1", flags().getSMSstatus());
        assertEquals(R.drawable.on, icon(main, R.id.sms_btn));

        // Read-aloud starts at "0", so one click stores "1".
        main.findViewById(R.id.readsms_btn).performClick();
        assertEquals("1", db.getAllsmsreadstatus().get(0).getLevelAmount());
        assertEquals(R.drawable.on, icon(main, R.id.readsms_btn));

        // The speak-on-silent switch for SMS starts false and one click stores true.
        main.findViewById(R.id.btn_speak_on_silent_sms).performClick();
        assertTrue(db.getSpeakOnSMS());
        assertEquals(R.drawable.on, icon(main, R.id.btn_speak_on_silent_sms));
    }

    @Test
    public void smsSwitchesWithoutNotificationAccessAskForItAndStoreNothing() {
        MainActivity main = launch();
        for (int id : new int[]{R.id.sms_btn, R.id.readsms_btn, R.id.btn_speak_on_silent_sms}) {
            // Cleared each pass so getLatestDialog returns the dialog from this click, not the one
            // from the previous button.
            ShadowDialog.reset();
            main.findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView message = dialog.findViewById(android.R.id.message);
            assertTrue(message.getText().toString().contains("needs access to Notification Services"));
            // The icon stays off: the click asks for access and changes nothing.
            assertEquals(R.drawable.off, icon(main, id));
        }
        assertEquals("0", flags().getSMSstatus());
        assertEquals("0", db.getAllsmsreadstatus().get(0).getLevelAmount());
        assertFalse(db.getSpeakOnSMS());
    }

    @Test
    public void callSwitchesFlipWithPhoneAndContactsPermissions() {
        grantPhoneAndContacts();
        MainActivity main = launch();
        // Seeded "1" because phone state and contacts were granted, so the first click stores "0".
        main.findViewById(R.id.call_btn).performClick();
        assertEquals("0", flags().getCALLstatus());
        assertEquals(R.drawable.off, icon(main, R.id.call_btn));

        // Starts false; a click stores true and a second click stores false.
        main.findViewById(R.id.btn_speak_on_silent_call).performClick();
        assertTrue(db.getSpeakOnCall());
        assertEquals(R.drawable.on, icon(main, R.id.btn_speak_on_silent_call));
        main.findViewById(R.id.btn_speak_on_silent_call).performClick();
        assertFalse(db.getSpeakOnCall());
    }

    @Test
    public void callSwitchesWithoutPermissionsRequestThemAndStoreNothing() {
        MainActivity main = launch();
        for (int id : new int[]{R.id.call_btn, R.id.btn_speak_on_silent_call}) {
            // With no grants, each click makes a runtime permission request, both buttons using
            // code 123 and the same order, phone state before contacts.
            main.findViewById(id).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(123, request.requestCode);
            assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS),
                    Arrays.asList(request.requestedPermissions));
        }
        assertEquals("0", flags().getCALLstatus());
        assertFalse(db.getSpeakOnCall());
    }

    private static AlertDialog openSoundDialog(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // The dialog is shown from posted work, so the looper is idled before taking the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the fifth item, checking its label, and presses Save. */
    private static void saveLastItem(AlertDialog dialog, String label) {
        ListView items = dialog.getListView();
        // The fifth item carries the label given, so a change to the list order fails here.
        assertEquals(label, items.getAdapter().getItem(4));
        // Passes 4 as both position and id, with a real item view, so the click goes through the
        // list's own listener.
        items.performItemClick(items.getAdapter().getView(4, null, items), 4, 4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the work Save posts reaches the database and the value text before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speedAndPitchArePickedAndSaved() {
        MainActivity main = launch();
        AlertDialog speed = openSoundDialog(main, R.id.layout2);
        // Before anything is picked, the third item is checked.
        assertEquals(2, speed.getListView().getCheckedItemPosition());
        saveLastItem(speed, "Very quick");
        // Picking "Very quick" stores "2.0" and shows the same string on the screen.
        assertEquals("2.0", db.getAllTTSspeechRate().get(0).getLevelAmount());
        assertEquals("2.0", text(main, R.id.Setspeedvalue));
        // Reopening checks item 4, so the dialog's selection follows the stored value.
        assertEquals(4, openSoundDialog(main, R.id.layout2).getListView().getCheckedItemPosition());

        // The pitch dialog has the same shape: its fifth item, "Very high", also stores "2.0".
        saveLastItem(openSoundDialog(main, R.id.layout3), "Very high");
        assertEquals("2.0", db.getAllTTSpitch().get(0).getLevelAmount());
        assertEquals("2.0", text(main, R.id.setpitchvalue));
    }

    private static void answerTextDialog(MainActivity main, int id, String typed) {
        main.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textdialogformsg)).setText(typed);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // Idled so the accepted value has been written and shown before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callerIdRepeatTakesOneToFiveOnly() {
        MainActivity main = launch();
        answerTextDialog(main, R.id.LinearLayout5, "3");
        assertEquals("3", db.getAllCallcount().get(0).getValue());
        assertEquals("3", text(main, R.id.numberofcallsvalue));

        // Accepted values run from 1 to 5: "0" and "6" are both refused with the value_between
        // toast.
        for (String refused : new String[]{"0", "6"}) {
            answerTextDialog(main, R.id.LinearLayout5, refused);
            assertEquals(main.getString(R.string.value_between), ShadowToast.getTextOfLatestToast());
        }
        // An empty answer gets its own message; neither refusal touches the stored or shown "3".
        answerTextDialog(main, R.id.LinearLayout5, "");
        assertEquals(main.getString(R.string.value_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("3", db.getAllCallcount().get(0).getValue());
        assertEquals("3", text(main, R.id.numberofcallsvalue));
    }

    @Test
    public void messageAfterCallIsStoredShownAndOffered() {
        MainActivity main = launch();
        answerTextDialog(main, R.id.LinearLayout6, "is ringing");
        assertEquals("is ringing", db.getAllmessegeaftercall().get(0).getLevelAmount());
        assertEquals("is ringing", text(main, R.id.TextViewmsgaftercallvalue));
        // Reopening the dialog prefills its field with the stored message.
        main.findViewById(R.id.LinearLayout6).performClick();
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.textdialogformsg);
        assertEquals("is ringing", field.getText().toString());
    }

    /** First launch on a phone set to the given locale, the engine having that voice. */
    private static MyApplication launchIn(Locale device) {
        // Set before launch, since the default locale is read when the screen starts.
        Locale.setDefault(device);
        MainActivity main = launch();
        // The screen asks the speech engine to check its voice data with a result request;
        // answering PASS leads the app to create a TextToSpeech.
        Intent check = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(main).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        // The locale is made available before onInit fires, so the language check inside the init
        // callback finds it.
        ShadowTextToSpeech.addLanguageAvailability(device);
        // Fires onInit with SUCCESS on the engine the app just created.
        Phone.engineReady();
        return (MyApplication) main.getApplication();
    }

    @After
    public void restoreDeviceLocale() {
        Locale.setDefault(deviceLocale);
    }

    @Test
    public void speechLanguageFollowsTheDeviceLocale() {
        MyApplication app = launchIn(new Locale("es", "ES"));
        // A Spanish device leads the app to store language index 2.
        assertEquals(2, app.getTTSLanguage(app));
    }

    @Test
    public void deviceLocaleWithoutAnEntryStoresNothing() {
        MyApplication app = launchIn(new Locale("pt", "BR"));
        // Portuguese (Brazil) finds no entry, and 0 comes back, the same as when nothing was
        // stored.
        assertEquals(0, app.getTTSLanguage(app));
    }
}
