/*
 * Supplies the device side the app talks to in tests. Contacts answers queries under the contacts
 * authority from rows a test adds, grantNotificationAccess makes the notification listener appear
 * among running services, smsPdu builds the raw bytes of an incoming SMS, and engineReady
 * completes speech engine start-up. Tests call contacts and grantNotificationAccess before
 * launching a screen, and engineReady only after the app has created its engine.
 * grantNotificationAccess replaces the whole running-services list with the one listener.
 */
package com.brivivio.call.and.sms.announcer;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneNumberUtils;

import com.brivivio.call.and.sms.announcer.services.NLService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's part in the tests: its contacts provider, notification access, an SMS as the radio
 * delivers it, and the speech engine becoming ready.
 */
public class Phone {

    /** Answers the contacts queries the app makes: PhoneLookup by number, and phone rows. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row holds id, name and number; the id is the row's 1-based insertion position as a
         * string.
         */
        private final List<String[]> rows = new ArrayList<>();

        public Contacts add(String name, String number) {
            // The first add gets id "1", the second "2", and so on; returning this lets adds be
            // chained.
            rows.add(new String[]{String.valueOf(rows.size() + 1), name, number});
            return this;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // With no projection the cursor has all three columns.
            String[] columns = projection != null ? projection : new String[]{"_id", "display_name", "data1"};
            MatrixCursor cursor = new MatrixCursor(columns);
            List<String> path = uri.getPathSegments();
            for (String[] row : rows) {
                boolean match;
                // Lookup URIs carry the number as their last segment, and PhoneNumberUtils.compare
                // matches it against the stored number loosely rather than as an exact string.
                if (path.get(0).equals("phone_lookup")) {
                    match = PhoneNumberUtils.compare(uri.getLastPathSegment(), row[2]);
                } else if (path.size() > 2) {
                    match = path.get(2).equals(row[0]);
                } else {
                    // Otherwise the first selection argument filters by id, and no arguments
                    // return every row.
                    match = args == null || args[0].equals(row[0]);
                }
                if (match) {
                    Object[] values = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        // Any column other than _id and display_name gets the number, so a
                        // projection naming the number column under any name still receives it.
                        values[i] = columns[i].equals("_id") ? row[0]
                                : columns[i].equals("display_name") ? row[1] : row[2];
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static Contacts contacts() {
        // Registered under the contacts authority so the app's resolver queries land here; it must
        // be set up before the code that queries runs.
        return Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    /** The system binds the notification listener once the user grants notification access. */
    public static void grantNotificationAccess() {
        Context app = RuntimeEnvironment.getApplication();
        // The app takes notification access as granted when the listener service shows up as
        // running, so one entry naming NLService is enough.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, NLService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
    }

    /** A GSM SMS-DELIVER PDU with a 7-bit body, as the radio hands it to the system. */
    public static byte[] smsPdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The plus sign is dropped from the digits; only its presence decides the address-type
        // byte written below.
        String digits = from.replace("+", "");
        pdu.write(0x00);
        pdu.write(0x04);
        // This length counts digits, not the bytes they pack into.
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        // Digits are packed two per byte with the second digit in the high nibble, and an odd
        // count is padded with 0xF; for "123" this writes 0x21 then 0xF3.
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (digits.charAt(i) - '0'));
        }
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[]{0x52, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        // The body length is the number of characters (septets), not the number of bytes written
        // after it.
        pdu.write(body.length());
        // bits counts how many bits are waiting in septets before they make a full byte.
        int bits = 0;
        int septets = 0;
        for (char c : body.toCharArray()) {
            // Each character's low 7 bits go above the bits already waiting; characters above 0x7F
            // lose their high bit.
            septets |= (c & 0x7F) << bits;
            bits += 7;
            // Full bytes are written low byte first; for "hi" the first pass writes 0xE8 and
            // leaves 0x34 with 6 bits waiting.
            while (bits >= 8) {
                pdu.write(septets & 0xFF);
                septets >>>= 8;
                bits -= 8;
            }
        }
        // Any bits left over become the final byte, 0x34 in the "hi" example.
        if (bits > 0) {
            pdu.write(septets);
        }
        return pdu.toByteArray();
    }

    /** The engine created last reports it is ready; returns its shadow. */
    public static ShadowTextToSpeech engineReady() {
        // Takes the last engine created, so this must run after the app has made its TextToSpeech.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }
}
