/*
 * Handles SMS_RECEIVED broadcasts by decoding the PDUs, taking the sender, and returning early if
 * the database lists that sender with SMS announcing off. Otherwise it builds a "message from"
 * text with the contact name or the unknown-sender string. When the stored read status is "1", the
 * message body is appended. The text then goes to MyService with type "sms". State passes through
 * fields in a fixed order: fetchSMSMessagesFromIntent sets sender, getcallername reads sender, and
 * buildSMSToSpeak appends to callername.
 */
package com.brivivio.call.and.sms.announcer.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;
import android.util.Log;

import com.brivivio.call.and.sms.announcer.R;
import com.brivivio.call.and.sms.announcer.classes.MyContacts;
import com.brivivio.call.and.sms.announcer.classes.Readstatus;
import com.brivivio.call.and.sms.announcer.classes.db.DatabaseHandler;
import com.brivivio.call.and.sms.announcer.services.MyService;

import java.util.ArrayList;
import java.util.List;

public class SmsReceiver extends BroadcastReceiver {
	public static final String SMS_URI = "content://sms";
	/**
	 * Extras key under which the broadcast carries the raw PDU array.
	 */
	public static final String SMS_EXTRA_NAME = "pdus";

	/**
	 * Set from each PDU in turn, so it ends up holding the last PDU's originating address.
	 */
	String sender = null;
	String number = null;
	String inboxtoastbody = "";

	SmsMessage[] messeges = new SmsMessage[0];
	String callername;
	DatabaseHandler db;

	/**
	 * Level value of the last read-status row; only the exact string "1" turns on reading the
	 * message body.
	 */
	String smsReadStatus;

	@Override
	public void onReceive(Context context, Intent intent){
		db = new DatabaseHandler(context);
		List<Readstatus> smsread = db.getAllsmsreadstatus();
		db.close();
		if(smsread.size() != 0){
			for (Readstatus rs : smsread) {
				smsReadStatus = rs.getLevelAmount();
			}
		}
		if (intent.getAction().equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
			Bundle bundle = intent.getExtras();

			// Must run before the blocked-sender check, because it is what sets sender.
			messeges = fetchSMSMessagesFromIntent(intent);

			ArrayList<MyContacts> secure_contacts = db.getAllSecureContacts();
			// Skip the announcement for contacts that have SMS announcing turned off
			for (int x = 0; x < secure_contacts.size(); x++) {
				MyContacts rs = secure_contacts.get(x);
				// Literal case-insensitive equality, so the stored number has to be written
				// exactly as the originating address.
				if(rs.getContactNumber().equalsIgnoreCase(sender) == true && rs.getAnnounceSMS() == false){
					return;
				}
			}
			boolean contactexists = contactExists(context, sender);
			if(contactexists == true){
				callername = getcallername(context);
				// The resource is joined to the name with no added separator; example: "Alice"
				// becomes the messegefrom text followed directly by "Alice".
				callername = context.getResources().getString(R.string.messegefrom)+callername;

				// This must come after the prefix is set, because buildSMSToSpeak appends to
				// callername.
				if("1".equals(smsReadStatus)){
					buildSMSToSpeak(messeges,context);
				}
				boolean vol = false;
				AudioManager manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
				switch (manager.getRingerMode()){
					case AudioManager.RINGER_MODE_SILENT:
						Log.i("MyApp","Silent mode");
						break;
					case AudioManager.RINGER_MODE_NORMAL:
						Log.i("MyApp","Normal mode");
						vol = true;
						break;
					case AudioManager.RINGER_MODE_VIBRATE:
						Log.i("MyApp","Vibrate mode");
						break;
				}
				// Known senders are announced in normal ringer mode, or in any mode when this
				// setting is on.
				boolean speaksms = db.getSpeakOnSMS();
				if (vol || speaksms == true) {
					Intent i=new Intent(context,MyService.class);
					i.putExtra("KEY1",callername);
					i.putExtra("type","sms");
					context.startService(i);
				}
			}else{
				callername = context.getResources().getString(R.string.messegefromunknown);
				if("1".equals(smsReadStatus)){
					buildSMSToSpeak(messeges,context);
				}
				boolean vol = false;
				AudioManager manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
				switch (manager.getRingerMode()){
					case AudioManager.RINGER_MODE_SILENT:
						Log.i("MyApp","Silent mode");
						break;
					case AudioManager.RINGER_MODE_NORMAL:
						Log.i("MyApp","Normal mode");
						vol = true;
						break;
					case AudioManager.RINGER_MODE_VIBRATE:
						Log.i("MyApp","Vibrate mode");
						break;
				}
				// Unknown senders ignore the speak-on-SMS setting and are announced only in normal
				// ringer mode.
				if (vol) {
					Intent i=new Intent(context,MyService.class);
					i.putExtra("KEY1",callername);
					i.putExtra("type","sms");
					context.startService(i);
				}
			}

		}
	}

	// Get the contact name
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

		// Performs the same full scan of contact phone rows as the call receiver, but compares
		// each number against sender; the last matching row's name wins.
		int name = cursor
				.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

		int number = cursor
				.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
		cursor.moveToFirst();

		do{
			String PersonName = cursor.getString(name);
			String PersonNumber = cursor.getString(number);
			if(PhoneNumberUtils.compare(sender, PersonNumber)){
				callername = PersonName;
			}
		}while(cursor.moveToNext());
		cursor.close();

		return callername;
	}
	/**
	 * Returns true when the phone lookup finds at least one contact row for the number; the cursor
	 * is closed in finally.
	 */
	public boolean contactExists(Context context, String number) {
		Uri lookupUri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));
		String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
		Cursor cur = context.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
		try {
			if (cur.moveToFirst()) {
				return true;
			}
		} finally {
			if (cur != null)
				cur.close();
		}
		return false;
	}

	/**
	 * Creates one SmsMessage per PDU, in the order given; a long message split into parts arrives
	 * as several PDUs.
	 */
	private SmsMessage[] fetchSMSMessagesFromIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		List<SmsMessage> messages = new ArrayList<>();
		Object[] smsExtras = (Object[]) extras.get(SMS_EXTRA_NAME);

		for (Object smsExtra : smsExtras) {
			final SmsMessage message = SmsMessage.createFromPdu((byte[]) smsExtra);
			messages.add(message);
			sender=message.getOriginatingAddress();
		}

		return messages.toArray(new SmsMessage[] {});
	}
	/**
	 * Joins the bodies of all parts in order and appends the joined text to callername after the
	 * msg_is string. Example: the parts "Hi " and "there" yield callername + msg_is + "Hi there".
	 */
	public void buildSMSToSpeak(SmsMessage[] messegearray,Context context)
	{
		String smsString="";

		for (int singlemessege = 0; singlemessege < messegearray.length; ++ singlemessege){

			smsString = smsString + messegearray[singlemessege].getMessageBody().toString();
		}
		//if smsstring is empty
		if(smsString.equals("")){
			// Empty bodies are spoken as the word "empty"; the leading space separates it from the
			// msg_is text.
			smsString=" empty";
		}
		callername = callername+context.getResources().getString(R.string.msg_is)+smsString;
	}
}
