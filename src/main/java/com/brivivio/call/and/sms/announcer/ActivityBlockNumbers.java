/*
 * Shows the saved contacts from DatabaseHandler in a list and lets the user add more through the
 * system phone picker or remove one through a dialog. The list in secureContactList is the same
 * object the adapter displays, so every add or delete changes the list and the database and then
 * calls notifyDataSetChanged. Adding runs in two steps: the add button starts the picker with
 * request code 1, and onActivityResult reads the picked number and display name, rejects
 * duplicates and stores the new entry. The contact permission check runs first, with a listener
 * that closes the activity.
 */
package com.brivivio.call.and.sms.announcer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivio.call.and.sms.announcer.adapter.AdapterMyContacts;
import com.brivivio.call.and.sms.announcer.classes.MyContacts;
import com.brivivio.call.and.sms.announcer.classes.db.DatabaseHandler;
import com.brivivio.call.and.sms.announcer.dialogs.DialogSecureContact;
import com.brivivio.call.and.sms.announcer.utils.PERMISSION;
import com.materialdesign.views.ButtonRectangle;

import java.util.ArrayList;

public class ActivityBlockNumbers extends AppCompatActivity {

    /**
     * Built over secureContactList itself, so it only needs notifyDataSetChanged after the list
     * changes.
     */
    private AdapterMyContacts adapter;

    private ListView listContacts;

    /**
     * Loaded once in onCreate and then edited in place, keeping it in step with the database rows
     * and with the adapter's positions.
     */
    private ArrayList<MyContacts> secureContactList;

    /**
     * Empty-list message, hidden as soon as at least one entry exists.
     */
    private TextView txt_Filter;

    private ButtonRectangle btn_Add;

    private DatabaseHandler dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.activity_blocknumber);
        // The listener passed here finishes the activity, so a dialog click the helper routes to
        // it leaves the screen instead of showing a list that cannot be filled.
        PERMISSION.hasContactPermission(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityBlockNumbers.this.finish();
            }
        });

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.app_name);
            toolbar.setLogo(R.mipmap.ic_launcher);
            setSupportActionBar(toolbar);
        }
        dbHelper = new DatabaseHandler(this);
        // Read once here; later changes go to both this list and the database rather than
        // reloading.
        secureContactList = dbHelper.getAllSecureContacts();

        btn_Add = findViewById(R.id.btn_add);
        txt_Filter = findViewById(R.id.txt_filter);
        listContacts = findViewById(R.id.listView1);
        if (secureContactList.size() > 0) {
            txt_Filter.setVisibility(View.GONE);
        }
        // The adapter gets the same list instance, not a copy, which is why later adds and removes
        // show after a refresh.
        adapter = new AdapterMyContacts(ActivityBlockNumbers.this, R.layout.listitem_filtercontact, secureContactList);
        listContacts.setAdapter(adapter);

        btn_Add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                // Request code 1 is the only one onActivityResult handles, so a different code
                // here would make picks be ignored.
                startActivityForResult(contactPickerIntent, 1);
            }
        });

        listContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The dialog receives the tapped contact and the adapter; only its delete button
                // is wired here.
                final DialogSecureContact dialog = new DialogSecureContact(
                        ActivityBlockNumbers.this, secureContactList.get(position),
                        adapter);
                dialog.getDeleteButton().setOnClickListener(
                        new View.OnClickListener() {

                            public void onClick(View view) {
                                // The database delete reads the element at position before the
                                // list removal, because remove shifts later items down one index.
                                dbHelper.deleteSecureContact(secureContactList.get(position));
                                secureContactList.remove(position);
                                dialog.dismiss();
                                adapter.notifyDataSetChanged();

                            }
                        });
                dialog.show();
            }
        });
    }


    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Both start empty, so a failed name lookup still leaves phoneNo2 as an empty name rather
        // than null.
        String phoneNo = "";
        String phoneNo2 = "";
        if (resultCode == RESULT_OK && data != null) {
            if (reqCode == 1) {
                // The picker returns a row URI of the phone data table, so its last path segment
                // is that row's _ID, for example a URI ending in 42 gives "42" for the query
                // below.
                String id = data.getData().getLastPathSegment();

                Cursor cursor = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                        ContactsContract.CommonDataKinds.Phone._ID + "=?",
                        new String[]{id},
                        null);

                // No matching phone row means nothing is added and the method returns early after
                // closing the cursor.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    phoneNo = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
                // Reads the display name straight from the picked URI; any exception is swallowed,
                // and the contact is then saved with an empty name.
                try {
                    Uri contactData = data.getData();

                    Cursor cursor1 = getContentResolver().query(contactData, null,
                            null, null, null);
                    if (cursor1.moveToFirst()) {
                        phoneNo2 = cursor1
                                .getString(cursor1
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    }
                    cursor1.close();

                } catch (Exception e) {
                }
                boolean found = false;
                // Duplicate check compares number strings ignoring case, so "555-1234" and
                // "5551234" count as different numbers.
                for (int i = 0; i < secureContactList.size(); i++) {
                    if (secureContactList.get(i).getContactNumber()
                            .equalsIgnoreCase(phoneNo)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    Toast.makeText(ActivityBlockNumbers.this,
                            getResources().getString(R.string.phone_already_exist), Toast.LENGTH_LONG)
                            .show();
                } else {
                    // New entries are stored with both call and SMS announcing turned off.
                    MyContacts contact = new MyContacts();
                    contact.setAnnounceCall(false);
                    contact.setAnnounceSMS(false);
                    contact.setContactName(phoneNo2);
                    contact.setContactNumber(phoneNo);
                    // Added to the in-memory list first, then to the database, then the view is
                    // refreshed.
                    secureContactList.add(contact);
                    dbHelper.addSecureContact(contact);
                    adapter.notifyDataSetChanged();
                    if (secureContactList.size() > 0) {
                        txt_Filter.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // For request code 123, a denied first result closes the activity.
        if (requestCode == 123) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ActivityBlockNumbers.this.finish();
            }
        }
    }

}
