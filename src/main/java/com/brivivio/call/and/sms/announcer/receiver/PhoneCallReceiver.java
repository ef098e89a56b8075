/*
 * Reacts to phone-state broadcasts by starting or stopping MyService. When the phone rings, it
 * reads the incoming number and returns early if the database lists that number with call
 * announcing off. Otherwise it builds a spoken text and passes it to MyService under "KEY1" with
 * type "call". The text is the contact name, or the unknown string, followed by the level value of
 * the last row from getAllmessegeaftercall. When the call goes off-hook or idle, it stops
 * MyService. The number and the resolved name are instance fields, so getcallername depends on
 * phoneNumber having been set earlier in the same broadcast.
 */
package com.brivivio.call.and.sms.announcer.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brivivio.call.and.sms.announcer.R;
import com.brivivio.call.and.sms.announcer.classes.MyContacts;
import com.brivivio.call.and.sms.announcer.classes.Readstatus;
import com.brivivio.call.and.sms.announcer.classes.db.DatabaseHandler;
import com.brivivio.call.and.sms.announcer.interfaces.ITelephony;
import com.brivivio.call.and.sms.announcer.services.MyService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PhoneCallReceiver extends BroadcastReceiver {


    private static final String TAG = "Phone call";
    /**
     * Assigned by getcallername only when a contact row matches; with no match it keeps its
     * earlier value, which is null on a fresh receiver instance.
     */
    private String callername;
    /**
     * onReceive's parameter is also named i and hides this field, so the stop intents use this.i
     * to reach it.
     */
    private Intent i;
    /**
     * Written in onReceive and again in answerPhoneHeadsethook, then read by getcallername and
     * contactExists.
     */
    private String phoneNumber;
    @Override
    public void onReceive(Context context, Intent i) {
        final DatabaseHandler db = new DatabaseHandler(context);
        if(i.getAction() != null) {
            if (i.getAction().equals("android.intent.action.PHONE_STATE")) {
                String stateStr = i.getStringExtra(TelephonyManager.EXTRA_STATE);

                if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    if (i.getExtras() != null) {
                        // If the extra is absent, phoneNumber keeps its previous value, which is
                        // null on a fresh instance.
                        if (i.hasExtra("incoming_number")) {
                            phoneNumber = i.getExtras().getString("incoming_number");
                        }
                    }
                    ArrayList<MyContacts> secure_contacts = db.getAllSecureContacts();
                    // Skip the announcement for contacts that have call announcing turned off
                    for (int x = 0; x < secure_contacts.size(); x++) {
                        MyContacts rs = secure_contacts.get(x);
                        // Uses literal case-insensitive string equality, not
                        // PhoneNumberUtils.compare, so a stored number only matches when it is
                        // written in the same format as the incoming one.
                        if(rs.getContactNumber().equalsIgnoreCase(phoneNumber) == true && rs.getAnnounceCall() == false){
                            return;
                        }
                    }

                    // Passes the same intent on, so the callee re-checks the state and re-reads
                    // the number itself.
                    answerPhoneHeadsethook(context, i);
                }else if(stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                    Log.d(TAG, "CALL ANSWERED NOW!!");
                    // Once the call is answered, MyService is stopped with an explicit intent for
                    // that class.
                    this.i = new Intent(context, MyService.class);
                    context.stopService(this.i);
                }
                else if(stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                    // Idle follows an ended, missed or rejected call; MyService is stopped in this
                    // case too.
                    this.i = new Intent(context, MyService.class);
                    context.stopService(this.i);
                }
            }
        }
    }

    /**
     * Returns true when the contacts provider's phone lookup returns at least one row for the
     * number, using the provider's own number matching. The finally block closes the cursor even
     * on the early return.
     */
    public boolean contactExists(Context context, String number) {
        Uri lookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = context.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
        try {
            if (cur != null && cur.moveToFirst()) {
                return true;
            }
        } finally {
            if (cur != null)
                cur.close();
        }
        return false;
    }

    /**
     * Despite its name, this method does not answer the call. It only builds the announcement text
     * and starts MyService, and it does nothing unless the intent's state is RINGING.
     */
    public void answerPhoneHeadsethook(Context context, Intent intent) {
        String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            if (intent.getExtras() != null) {
                // This does not check hasExtra, so a missing "incoming_number" key leaves
                // phoneNumber null here.
                phoneNumber = intent.getExtras().getString("incoming_number");
            }
            DatabaseHandler db = new DatabaseHandler(context);
            String readstatus = null;
            List<Readstatus> smsread = db.getAllmessegeaftercall();
            // Only the last row's value survives the loop; with no rows, readstatus stays null and
            // the concatenations below append the text "null".
            if (smsread.size() != 0) {
                for (Readstatus rs : smsread) {
                    readstatus = rs.getLevelAmount();
                }
            }

            boolean contactexists = contactExists(context,phoneNumber);
                if(contactexists == true){
                    // Example: the name "Alice" and a readstatus of "x" give "Alice x".
                    callername = getcallername(context);
                    callername = callername+" "+readstatus;
                    boolean vol = false;
                    // vol becomes true only in RINGER_MODE_NORMAL; silent and vibrate leave it
                    // false.
                    AudioManager manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                    if (manager != null) {
                        switch (manager.getRingerMode()){
                            case AudioManager.RINGER_MODE_SILENT:
                                break;
                            case AudioManager.RINGER_MODE_NORMAL:
                                vol = true;
                                break;
                            case AudioManager.RINGER_MODE_VIBRATE:
                                break;
                        }
                    }
                    boolean speakcall = db.getSpeakOnCall();
                    // Known callers are announced in normal ringer mode, or in any mode when the
                    // speak-on-silent-call setting is on. Unknown callers below are announced only
                    // in normal mode.
                    if (vol || speakcall == true) {
                        // This local i hides the field. KEY1 carries the text to speak and type
                        // labels it as a call.
                        Intent i = new Intent(context, MyService.class);
                        i.putExtra("KEY1", callername);
                        i.putExtra("type","call");
                        context.startService(i);
                    }
                }else {
                    // The text becomes the unknown-caller string resource, a space, then
                    // readstatus.
                    String unknownName = context.getResources().getString(R.string.unknown)+" "+readstatus;
                    boolean vol = false;
                    AudioManager manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                    if (manager != null) {
                        switch (manager.getRingerMode()){
                            case AudioManager.RINGER_MODE_SILENT:
                                break;
                            case AudioManager.RINGER_MODE_NORMAL:
                                vol = true;
                                break;
                            case AudioManager.RINGER_MODE_VIBRATE:
                                break;
                        }
                    }
                    if (vol == true) {
                        // Unlike the named branch, this assigns the field i instead of a local.
                        i = new Intent(context, MyService.class);
                        i.putExtra("KEY1", unknownName);
                        i.putExtra("type","call");
                        context.startService(i);
                    }
                }


        }
    }

    /**
     * Ends the current call by reflectively calling TelephonyManager's non-public getITelephony
     * and casting the result to the ITelephony interface. Any exception is caught and printed, so
     * the caller gets no signal of failure.
     */
    public static void disconnectPhoneItelephony(Context context){
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try
            {
                // getDeclaredMethod only sees methods declared on this exact runtime class, not
                // inherited ones.
                Class 	c = Class.forName(telephonyManager.getClass().getName());
                if (c != null){
                    Method m = c.getDeclaredMethod("getITelephony");
                    if (m != null) {
                        // Required before invoking a method that is not public.
                        m.setAccessible(true);
                        ITelephony telephonyService = (ITelephony) m.invoke(telephonyManager);
                        telephonyService.endCall();
                    }
                }


            }
            catch(Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Scans every phone row in the contacts provider and compares each number with phoneNumber. If
     * several rows match, the last one wins, and the time taken grows with the number of contacts.
     */
    public String getcallername(Context context){
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER

        };

        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        projection, // Which columns to return
                        null, // WHERE clause--we won't specify
                        null, // WHERE clause value substitution
                        null); // Sort order -- we won't specify

        if(cursor != null){
            int name = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

            int number = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            cursor.moveToFirst();

            // The do-while reads the current row before moveToNext is tested, so the first row is
            // included.
            do{
                String PersonName = cursor.getString(name);
                String PersonNumber = cursor.getString(number);
                // PhoneNumberUtils.compare is a loose match that ignores formatting characters,
                // unlike the literal equality used in onReceive.
                if(PhoneNumberUtils.compare(phoneNumber, PersonNumber)){
                    callername = PersonName;
                }
            }while(cursor.moveToNext());
            cursor.close();
        }
        return callername;
    }
}
