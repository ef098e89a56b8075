/*
 * Robolectric tests for the secure-contacts screen. open grants contact access, seeds one phone
 * contact and reaches the screen through the settings row. pickBob presses add and answers the
 * contact picker with a phone data URI. stored reads the database and insists on exactly one row.
 * The tests cover listing and deduplication, the row dialog's toggles and delete (checked against
 * both the list and the database), and that refusing contact access closes the screen.
 */
package com.brivivio.call.and.sms.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivio.call.and.sms.announcer.classes.MyContacts;
import com.brivivio.call.and.sms.announcer.classes.db.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Secure contacts, opened from the settings screen: added from the contact picker, toggled and
 * deleted in the row's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBlockNumbersTest {

    private ActivityBlockNumbers open() {
        // Granted before opening so the screen skips its runtime request. The refused-permission
        // test opens without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Seeds the contact that the Bob assertions below expect the picked row to be.
        Phone.contacts().add("Bob", "+1 555 0100");
        return ScreensTest.openFromSettings(R.id.txt_secure_contacts, ActivityBlockNumbers.class);
    }

    private static void pickBob(ActivityBlockNumbers screen) {
        screen.findViewById(R.id.btn_add).performClick();
        // Consumes the pending picker launch, so a second pickBob sees only its own launch.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.getData());
        // Answers the picker as if the user chose row 1 of the phone data table.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
    }

    private static String row(ListView list, int id) {
        // Always renders position 0, which is enough because these tests hold at most one contact.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static MyContacts stored() {
        List<MyContacts> all = new DatabaseHandler(RuntimeEnvironment.getApplication()).getAllSecureContacts();
        // Exactly one row, so every call also checks that no duplicate reached the database.
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void pickedContactIsStoredAndListedOnce() {
        ActivityBlockNumbers screen = open();
        pickBob(screen);
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bob", row(list, R.id.txt_name));
        assertEquals("+1 555 0100", row(list, R.id.txt_number));
        assertEquals("No", row(list, R.id.txt_announce_call));
        assertEquals("No", row(list, R.id.txt_announce_sms));
        assertEquals(View.GONE, screen.findViewById(R.id.txt_filter).getVisibility());
        assertEquals("Bob", stored().getContactName());

        // Picking the same contact again must show the toast and leave both the list and the
        // database at one entry.
        pickBob(screen);
        assertEquals(screen.getString(R.string.phone_already_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        // Called only for its one-row assertion.
        stored();
    }

    @Test
    public void rowDialogTogglesAnnouncingAndDeletes() {
        ActivityBlockNumbers screen = open();
        pickBob(screen);
        ListView list = screen.findViewById(R.id.listView1);
        // Opens the row's dialog. The same dialog stays open for the clicks below, so each click
        // flips the current value: call No→Yes, SMS No→Yes, call Yes→No.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.call_btn).performClick();
        assertEquals("Yes", row(list, R.id.txt_announce_call));
        assertTrue(stored().getAnnounceCall());
        dialog.findViewById(R.id.sms_btn).performClick();
        assertEquals("Yes", row(list, R.id.txt_announce_sms));
        assertTrue(stored().getAnnounceSMS());
        dialog.findViewById(R.id.call_btn).performClick();
        assertEquals("No", row(list, R.id.txt_announce_call));
        assertFalse(stored().getAnnounceCall());

        dialog.findViewById(R.id.btn_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(new DatabaseHandler(screen).getAllSecureContacts().isEmpty());
    }

    @Test
    public void refusedContactsPermissionClosesTheScreen() {
        ActivityBlockNumbers screen = ScreensTest.openFromSettings(R.id.txt_secure_contacts, ActivityBlockNumbers.class);
        // 123 is the request code the screen uses for its contacts request, and the answer below
        // must echo it to be handled.
        assertEquals(123, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
    }
}
