/*
 * Keeps the app's stored settings and records in one local SQLite database through
 * SQLiteOpenHelper. onCreate builds ten tables, and onUpgrade drops and rebuilds all of them. Most
 * tables hold an integer "id" key plus one TEXT value and get matching add, get-by-id, get-all,
 * update, delete-all, delete-by-id and count methods that copy fields between model objects and
 * ContentValues or Cursor columns. The sms table holds four text columns, the secure-contacts
 * table is matched by phone with two 0/1 flags, and the speak-on-silent table is meant to hold one
 * row with id 1. That row must exist before SetSpeakOnSilentCall or SetSpeakOnSilentSMS can change
 * anything; getSpeakOnCall and getSpeakOnSMS insert it on demand through SetSpeakOnSilent.
 */
package com.brivivio.call.and.sms.announcer.classes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivivio.call.and.sms.announcer.classes.Bat;
import com.brivivio.call.and.sms.announcer.classes.CallCount;
import com.brivivio.call.and.sms.announcer.classes.MyContacts;
import com.brivivio.call.and.sms.announcer.classes.Readstatus;
import com.brivivio.call.and.sms.announcer.classes.Sms;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method opens its own handle through getWritableDatabase or getReadableDatabase, so
 * callers only need a Context to construct it.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper call onUpgrade on an existing database, which deletes
     * every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Name_announcer";
    /**
     * Each table name is used in both onCreate and onUpgrade, so a new table needs an entry in
     * both lists, or an upgrade leaves it behind and onCreate then fails with "table already
     * exists".
     */
    private static final String TABLE_Sms = "sms";
    private static final String TABLE_Battery = "battrylevel";
    private static final String TABLE_Batterylevelstatus = "battrylevelstatus";
    private static final String TABLE_count = "callcount";
    private static final String TABLE_smsreadstatus = "smsreadstatus";
    private static final String TABLE_Messegeaftercall = "messege_after_call";
    private static final String TABLE_TTSspeed = "ttsspeed";
    private static final String TABLE_TTSpitch = "ttspitch";
    private static final String TABLE_SECURE_CONTACTS = "tbl_secure_contacts";
    private static final String TABLE_SPEAK_ON_SILENT = "tts_speak_on_silent";
    ////FIrst tble Sms
    private static final String NAME_ID = "id";
    /**
     * The strings, not the Java names, are the SQL columns: getSMSstatus goes to "address",
     * getCALLstatus to "person", getBATTERYstatus to "date" and getLASTstatus to "read".
     */
    private static final String NAME_SMS = "address";
    private static final String NAME_CALL = "person";
    private static final String NAME_BATTERY = "date";
    private static final String NAME_LAST = "read";
   ////Bat Table
    private static final String BATLevel_ID = "id";
    private static final String BATLevel_status = "battery_level";
    /**
     * BAT_ID and BATLevel_ID both hold "id"; the speak-on-silent methods also build their where
     * clause from BAT_ID, which matches because that table's key column is "id" too.
     */
    private static final String BAT_ID = "id";
    private static final String BAT_LEVEL = "battery_level";
    //////count table
    private static final String Count_ID = "id";
    /**
     * The call-count value is kept as TEXT, so any number is stored and read back as a string.
     */
    private static final String Count_numbers = "numbers";
//sms read
    private static final String smsread_ID = "id";
    private static final String smsread_status = "status";
    //messege after call
    private static final String Messegeaftercall_ID = "id";
    /**
     * The message-after-call, TTS speed and TTS pitch tables all name their single value column
     * "status", like the sms read table.
     */
    private static final String Messegeaftercall_msg = "status";
    //TTS speed table
    private static final String TTSspeed_ID = "id";
    private static final String TTSspeed_value = "status";
    //TTS pitch table
    private static final String TTSpitch_ID = "id";
    private static final String TTSpitch_value = "status";

    //tbl secure contacts
    private static final String TBL_SECURE_CONTACTS_ID = "id";
    private static final String TBL_SECURE_CONTACTS_NAME = "name";
    private static final String TBL_SECURE_CONTACTS_PHONE = "phone";
    /**
     * The two announce columns are INTEGER and hold 1 for true and 0 for false, as written by
     * addSecureContact and updateContact.
     */
    private static final String TBL_SECURE_CONTACTS_CALL_ANNOUNCE = "call_announce";
    private static final String TBL_SECURE_CONTACTS_SMS_ANNOUNCE = "sms_announce";

    //tbl spaek on silent
    private static final String TBL_SPEAK_ON_SILENT_SPEAK_ID="id";
    /**
     * Unlike the contact flags, these flags are TEXT holding the words "true" or "false".
     */
    private static final String TBL_SPEAK_ON_SILENT_SPEAK_CALL="speak_call";
    private static final String TBL_SPEAK_ON_SILENT_SPEAK_SMS="speak_sms";


    /**
     * No database file is opened here; the helper opens or creates it on the first
     * getWritableDatabase or getReadableDatabase call, and the null argument selects the default
     * cursor factory.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    /**
     * Runs only when the database file does not exist yet. Every key is declared INTEGER PRIMARY
     * KEY, which in SQLite is the row id, so an insert that omits id gets one more than the
     * largest id present: the first row in an empty table gets 1, the next 2.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE_sms = "CREATE TABLE " + TABLE_Sms + "("
                + NAME_ID + " INTEGER PRIMARY KEY," + NAME_SMS + " TEXT ,"
                + NAME_CALL + " TEXT," + NAME_BATTERY + " TEXT," + NAME_LAST + " TEXT" + ")";
        String CREATE_TABLE_battery = "CREATE TABLE " + TABLE_Battery + "("
                + BAT_ID + " INTEGER PRIMARY KEY," + BAT_LEVEL + " TEXT" + ")";
        String CREATE_TABLE_batterylevelstatus = "CREATE TABLE " + TABLE_Batterylevelstatus + "("
                + BATLevel_ID + " INTEGER PRIMARY KEY," + BATLevel_status + " TEXT" + ")";
        String create_TABLE_numbers = "CREATE TABLE " + TABLE_count + "("
                + Count_ID + " INTEGER PRIMARY KEY," + Count_numbers + " TEXT" + ")";
        String create_TABLE_read = "CREATE TABLE " + TABLE_smsreadstatus + "("
                + smsread_ID + " INTEGER PRIMARY KEY," + smsread_status + " TEXT" + ")";
        String create_TABLE_msg = "CREATE TABLE " + TABLE_Messegeaftercall + "("
                + Messegeaftercall_ID + " INTEGER PRIMARY KEY," + Messegeaftercall_msg + " TEXT" + ")";
        String create_TABLE_TTSspeed = "CREATE TABLE " + TABLE_TTSspeed + "("
                + TTSspeed_ID + " INTEGER PRIMARY KEY," + TTSspeed_value + " TEXT" + ")";
        String create_TABLE_TTSpitch = "CREATE TABLE " + TABLE_TTSpitch + "("
                + TTSpitch_ID + " INTEGER PRIMARY KEY," + TTSpitch_value + " TEXT" + ")";
        // No UNIQUE constraint is placed on phone, so the same number can be inserted twice, and
        // the update and delete methods that match on phone act on every such row.
        String create_TABLE_secure_contacts="CREATE TABLE "+TABLE_SECURE_CONTACTS+"("+
                TBL_SECURE_CONTACTS_ID+ " INTEGER PRIMARY KEY,"+ TBL_SECURE_CONTACTS_NAME+" TEXT,"+
                TBL_SECURE_CONTACTS_PHONE+" TEXT,"+TBL_SECURE_CONTACTS_CALL_ANNOUNCE+" INTEGER,"
                +TBL_SECURE_CONTACTS_SMS_ANNOUNCE+" INTEGER"+")";
        // The id column is given explicitly by SetSpeakOnSilent as 1, and all reads and updates of
        // this table select that single row.
        String create_TABLE_speak_on_silent="CREATE TABLE "+TABLE_SPEAK_ON_SILENT+"("+
                TBL_SPEAK_ON_SILENT_SPEAK_ID+" INTEGER PRIMARY KEY,"+TBL_SPEAK_ON_SILENT_SPEAK_CALL+" TEXT,"
                +TBL_SPEAK_ON_SILENT_SPEAK_SMS+" TEXT"+")";

        // No table refers to another, so the order of these statements has no effect.
        db.execSQL(CREATE_TABLE_sms);
        db.execSQL(CREATE_TABLE_battery);
        db.execSQL(CREATE_TABLE_batterylevelstatus);
        db.execSQL(create_TABLE_numbers);
        db.execSQL(create_TABLE_read);
        db.execSQL(create_TABLE_msg);
        db.execSQL(create_TABLE_TTSspeed);
        db.execSQL(create_TABLE_TTSpitch);
        db.execSQL(create_TABLE_secure_contacts);
        db.execSQL(create_TABLE_speak_on_silent);
    }


    /**
     * Called when DATABASE_VERSION is higher than the version stored in the file; the data is not
     * migrated, every table is dropped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Sms);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Battery);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Batterylevelstatus);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_count);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_smsreadstatus);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Messegeaftercall);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TTSspeed);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TTSpitch);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_SECURE_CONTACTS);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_SPEAK_ON_SILENT);

        // Rebuilding through onCreate leaves the same empty schema a fresh install gets.
        onCreate(db);

    }


    // Adding new sms
    public void addSms(Sms sms) {
        // Each call appends a new row with an id chosen by SQLite; nothing checks for an existing
        // row, so calling it twice stores two rows.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NAME_SMS, sms.getSMSstatus());
        values.put(NAME_CALL, sms.getCALLstatus());
        values.put(NAME_BATTERY, sms.getBATTERYstatus());
        values.put(NAME_LAST, sms.getLASTstatus());
        // Inserting Row
        db.insert(TABLE_Sms, null, values);
        System.out.println(values);
        db.close(); // Closing database connection
    }


    // Adding new battery level
    public void addBat(Bat bat) {
        // Appends one battery-level row; the id on the Bat object is not written, SQLite assigns
        // it.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(BAT_LEVEL, bat.getBATTERYlevel());
        // Inserting Row
        db.insert(TABLE_Battery, null, values);
        System.out.println(values);
        db.close(); // Closing database connection
    }

    // Adding new battery level status
    public void addBatlevelstatus(Bat bat) {
        // Same layout as addBat but writes to the separate battery level status table.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(BATLevel_status, bat.getBATTERYlevel());
        // Inserting Row
        db.insert(TABLE_Batterylevelstatus, null, values);
        System.out.println(values);
        db.close(); // Closing database connection
    }

    /**
     * Stores calls.getValue() as text in the "numbers" column of a new row.
     */
    public void addCallcount(CallCount calls) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Count_numbers, calls.getValue());
        // Inserting Row
        db.insert(TABLE_count, null, values);
        System.out.println(values);
        db.close(); // Closing database connection
    }

    /**
     * The Readstatus level amount becomes the "status" text of a new message-after-call row.
     */
    public void addMessegeaftercall(Readstatus read)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Messegeaftercall_msg, read.getLevelAmount());
        // Inserting Row
        db.insert(TABLE_Messegeaftercall, null, values);
        System.out.println(values);
        db.close(); // Closing database connection
    }

    /**
     * Same pattern as addMessegeaftercall, targeting the sms read status table.
     */
    public void addsmsreadstatus(Readstatus read)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(smsread_status, read.getLevelAmount());
        // Inserting Row
        db.insert(TABLE_smsreadstatus, null, values);
        System.out.println(values);
        db.close(); // Closing database connection
    }
    /**
     * Adds a TTS speed row; callers that read one value back by id depend on which id this insert
     * received, 1 on an empty table.
     */
    public void addTTSspeed(Readstatus read)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(TTSspeed_value, read.getLevelAmount());
        // Inserting Row
        db.insert(TABLE_TTSspeed, null, values);
        System.out.println(values);
        db.close(); // Closing database connection
    }

    /**
     * Adds a TTS pitch row in the same way as addTTSspeed.
     */
    public void addTTSpitch(Readstatus read)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(TTSpitch_value, read.getLevelAmount());
        // Inserting Row
        db.insert(TABLE_TTSpitch, null, values);
        System.out.println(values);
        db.close(); // Closing database connection
    }

    //Tbl secure contacts

    public long addSecureContact(MyContacts contact){

        // Returns the new row id, or -1 if the insert failed; the two boolean announce options are
        // turned into 1 or 0 before storing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TBL_SECURE_CONTACTS_NAME ,contact.getContactName());
        values.put(TBL_SECURE_CONTACTS_PHONE, contact.getContactNumber());
        values.put(TBL_SECURE_CONTACTS_CALL_ANNOUNCE,contact.getAnnounceCall() ? 1 : 0);
        values.put(TBL_SECURE_CONTACTS_SMS_ANNOUNCE,contact.getAnnounceSMS() ? 1 : 0);
        long cont=db.insert(TABLE_SECURE_CONTACTS, null, values);
        db.close();
        return cont;
    }


    /**
     * Writes the default row: id 1 with both flags "false". Because id is the row id, a successful
     * insert returns 1, which is the value the getters test for. If row 1 already exists the
     * primary key conflicts, insert returns -1 and the stored flags stay as they were.
     */
    public long SetSpeakOnSilent(){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put(TBL_SPEAK_ON_SILENT_SPEAK_CALL,"false");
        contentValues.put(TBL_SPEAK_ON_SILENT_SPEAK_SMS,"false");
        contentValues.put(TBL_SPEAK_ON_SILENT_SPEAK_ID,1);
        long x= db.insert(TABLE_SPEAK_ON_SILENT, null, contentValues);
        db.close();
        return x;

    }
    /**
     * Changes only speak_call in row 1 and returns the number of rows changed: 1 when the row
     * exists, 0 when SetSpeakOnSilent has not created it, in which case nothing is saved. isOnCall
     * is unboxed, so a null argument throws NullPointerException.
     */
    public long SetSpeakOnSilentCall(Boolean isOnCall){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        // The id to match is passed as the string "1"; String.valueOf on a String gives the same
        // text back.
        String w ="1";
        if(isOnCall){
            contentValues.put(TBL_SPEAK_ON_SILENT_SPEAK_CALL,"true");
        }else {
            contentValues.put(TBL_SPEAK_ON_SILENT_SPEAK_CALL,"false");
        }


        // Only the column put into contentValues is written, so speak_sms in the same row keeps
        // its value.
        long x = db.update(TABLE_SPEAK_ON_SILENT, contentValues, BAT_ID + "" + " = ?",
                new String[] { String.valueOf(w) });
        db.close();
        return x;
    }
    /**
     * Mirror of SetSpeakOnSilentCall for the speak_sms column; it too returns 0 and saves nothing
     * when row 1 is missing.
     */
    public long SetSpeakOnSilentSMS(Boolean isOnSms){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        String w ="1";
        if(isOnSms){
            contentValues.put(TBL_SPEAK_ON_SILENT_SPEAK_SMS,"true");
        }else {
            contentValues.put(TBL_SPEAK_ON_SILENT_SPEAK_SMS,"false");
        }
        long x = db.update(TABLE_SPEAK_ON_SILENT, contentValues, BAT_ID + "" + " = ?",
                new String[] { String.valueOf(w) });
        db.close();
        return x;
    }
    /**
     * Reads speak_call from row 1 and returns true when that text contains "true". On a fresh
     * database the cursor is empty, moveToFirst leaves it before the first row and getString
     * throws CursorIndexOutOfBoundsException, so the catch inserts the default row and calls
     * itself once more, now reading "false".
     */
    public Boolean getSpeakOnCall(){
        boolean status=false;
        SQLiteDatabase db=this.getReadableDatabase();
        try{
            Cursor c=db.query(TABLE_SPEAK_ON_SILENT, new String[]{
                    TBL_SPEAK_ON_SILENT_SPEAK_CALL
            }, BAT_ID + "=?",
                    new String[]{"1"}, null, null, null, null);
            // The null check guards only moveToFirst; getString on the next line runs either way
            // and is what fails on an empty result.
            if (c != null)
                c.moveToFirst();
            String data=c.getString(0);
            c.close();
            db.close();
            // contains matches any text holding "true", such as "true" or "istrue"; any other text
            // gives false.
            if (data.contains("true")){
                status=true;
            }else{
                status=false;
            }

        }catch (CursorIndexOutOfBoundsException e){
            db.close();
            long b=SetSpeakOnSilent();
            // b is 1 only when row 1 was just inserted, so the second call finds the row and
            // cannot recurse again; any other b, such as -1, falls through and returns false.
            if (b==1){
                return getSpeakOnCall();
            }
        }catch (Exception e){
            db.close();
            long b=SetSpeakOnSilent();
            if (b==1){
                return getSpeakOnCall();
            }
        }
        return status;
    }
    /**
     * Reads speak_sms from row 1 the same way as getSpeakOnCall, but only a missing row is caught
     * here; other exceptions reach the caller.
     */
    public Boolean getSpeakOnSMS(){
        boolean status=false;
        SQLiteDatabase db=this.getReadableDatabase();
        try {
            Cursor c=db.query(TABLE_SPEAK_ON_SILENT, new String[]{
                    TBL_SPEAK_ON_SILENT_SPEAK_SMS
            }, BAT_ID + "=?",
                    new String[]{"1"}, null, null, null, null);
            if (c != null)
                c.moveToFirst();
            String data=c.getString(0);
            c.close();
            db.close();
            if (data.contains("true")){
                status=true;
            }else{
                status=false;
            }

        }catch (CursorIndexOutOfBoundsException e){
            db.close();
            long b=SetSpeakOnSilent();
            if (b==1){
                return getSpeakOnCall();
            }
        }
        return status;
    }

    /**
     * Loads one sms row by id. If no row has that id, getString throws
     * CursorIndexOutOfBoundsException, which is not caught here. The id is read as text and parsed
     * back to int.
     */
    public Sms getSms(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Sms, new String[]{NAME_ID, NAME_SMS, NAME_CALL, NAME_BATTERY,
                        NAME_LAST}, NAME_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Cursor positions follow the projection order: 0 id, 1 address, 2 person, 3 date, 4 read.
        Sms sms = new Sms(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
        cursor.close();
        return sms;
    }


    /**
     * Builds a Bat from the battery table row with the given id; a missing id throws as in getSms.
     */
    public Bat getBat(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Battery, new String[]{BAT_ID,
                        BAT_LEVEL}, BAT_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Bat bat = new Bat(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        cursor.close();
        return bat;
    }

    /**
     * Same lookup as getBat, but reads the battery level status table.
     */
    public Bat getBatlevelstatus(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Batterylevelstatus, new String[]{BATLevel_ID,
                        BATLevel_status}, BATLevel_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Bat bat = new Bat(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        cursor.close();
        return bat;
    }

    /**
     * Returns the call-count row with the given id, with the value still as stored text.
     */
    public CallCount getCallcount(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_count, new String[]{Count_ID,
                        Count_numbers}, Count_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        CallCount calls = new CallCount(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        cursor.close();
        return calls;
    }

    /**
     * Reads one sms read status row; the Readstatus holds the id and the "status" text.
     */
    public Readstatus getsmsreadstatus(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_smsreadstatus, new String[]{smsread_ID,
                        smsread_status}, smsread_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Readstatus read = new Readstatus(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        cursor.close();
        return read;
    }
    /**
     * Reads one message-after-call row by id into a Readstatus.
     */
    public Readstatus getMessegeaftercall(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Messegeaftercall, new String[]{Messegeaftercall_ID,
                        Messegeaftercall_msg}, Messegeaftercall_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Readstatus msg = new Readstatus(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        cursor.close();
        return msg;
    }
    /**
     * Returns the stored TTS speed text for the id without converting it to a number.
     */
    public Readstatus getTTSspeed(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_TTSspeed, new String[]{TTSspeed_ID,
                        TTSspeed_value}, TTSspeed_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Readstatus tts = new Readstatus(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        cursor.close();
        return tts;
    }

    /**
     * Returns the stored TTS pitch text for the id, like getTTSspeed.
     */
    public Readstatus getTTSpitch(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_TTSpitch, new String[]{TTSpitch_ID,
                        TTSpitch_value}, TTSpitch_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        Readstatus tts = new Readstatus(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        cursor.close();
        return tts;
    }

    //update contacts
    public int updateContact(MyContacts contact) {
        // Matches rows by phone rather than id, and the phone used is also the new value written,
        // so the number itself cannot be changed here. Example: a contact stored as "123" and
        // passed with number "456" updates only rows already holding "456", returning 0 if there
        // are none. The return value counts updated rows.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(TBL_SECURE_CONTACTS_NAME, contact.getContactName());
        values.put(TBL_SECURE_CONTACTS_PHONE, contact.getContactNumber());
        values.put(TBL_SECURE_CONTACTS_CALL_ANNOUNCE, contact.getAnnounceCall() ? 1 : 0);
        values.put(TBL_SECURE_CONTACTS_SMS_ANNOUNCE, contact.getAnnounceSMS() ? 1 : 0);


        // updating row
        return db.update(TABLE_SECURE_CONTACTS, values, TBL_SECURE_CONTACTS_PHONE + " = ?",
                new String[]{String.valueOf(contact.getContactNumber())});
    }

    //get secure contacts
    public ArrayList<MyContacts> getAllSecureContacts(){
        // Reads every contact row. With SELECT *, positions follow the CREATE order: 1 name, 2
        // phone, 3 call_announce, 4 sms_announce; the id at 0 is not copied. The flags are passed
        // as their stored 0 or 1 ints.
        ArrayList<MyContacts> contactList=new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_SECURE_CONTACTS;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if(cursor.moveToFirst()){
            do{
                MyContacts c=new MyContacts();
                String name=cursor.getString(1);
                c.setContactName(name);
                String phone=cursor.getString(2);
                c.setContactNumber(phone);
                c.setAnnounceCall(cursor.getInt(3));
                c.setAnnounceSMS(cursor.getInt(4));
                contactList.add(c);
            }while(cursor.moveToNext());
        }
        cursor.close();

        return contactList;
    }
    ////GEt All Sms
    public List<Sms> getAllSms() {
        // Returns all sms rows; with no ORDER BY, the order is whatever SQLite produces. An empty
        // table gives an empty list.
        List<Sms > ContactList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_Sms;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Sms sms = new Sms();
                // The integer id comes back from getString as text, so it is parsed into the int
                // the Sms needs.
                sms.setNAMEID(Integer.parseInt(cursor.getString(0)));
                sms.setSMSstatus(cursor.getString(1));
                sms.setCALLstatus(cursor.getString(2));
                sms.setBATTERYstatus(cursor.getString(3));
                sms.setLASTstatus(cursor.getString(4));
                // Adding Data to list
                ContactList.add(sms);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The list is printed to standard output before it is returned.
        System.out.println(ContactList);

        // return list
        return ContactList;
    } // get all Bat
    /**
     * Lists every battery row as a Bat holding its id and level text.
     */
    public List<Bat> getAllBat() {
        List<Bat > ContactList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_Battery;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Bat bat = new Bat();
                bat.setBATID(Integer.parseInt(cursor.getString(0)));
                bat.setBATTERYlevel(cursor.getString(1));

                // Adding Data to list
                ContactList.add(bat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.out.println(ContactList);

        // return list
        return ContactList;
    } // get all Bat levels status
    /**
     * Same as getAllBat for the battery level status table.
     */
    public List<Bat> getAllBatlevalstatus() {
        List<Bat > ContactList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_Batterylevelstatus;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Bat bat = new Bat();
                bat.setBATID(Integer.parseInt(cursor.getString(0)));
                bat.setBATTERYlevel(cursor.getString(1));

                // Adding Data to list
                ContactList.add(bat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.out.println(ContactList);

        // return list
        return ContactList;
    }

    /**
     * Builds CallCount objects through setBATID for the id and setBATTERYlevel for the stored
     * numbers text.
     */
    public List<CallCount> getAllCallcount() {
        List<CallCount > ContactList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_count;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CallCount bat = new CallCount();
                bat.setBATID(Integer.parseInt(cursor.getString(0)));
                bat.setBATTERYlevel(cursor.getString(1));

                // Adding Data to list
                ContactList.add(bat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.out.println(ContactList);

        // return list
        return ContactList;
    } // get all sms read status
    /**
     * Lists all sms read status rows, then closes the database handle before returning.
     */
    public List<Readstatus> getAllsmsreadstatus() {
        List<Readstatus > ContactList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_smsreadstatus;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Readstatus bat = new Readstatus();
                bat.setBATID(Integer.parseInt(cursor.getString(0)));
                bat.setBATTERYlevel(cursor.getString(1));

                // Adding Data to list
                ContactList.add(bat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.out.println(ContactList);
        db.close();
        // return list
        return ContactList;
    }//all messege after call
    /**
     * Lists all message-after-call rows as Readstatus objects.
     */
    public List<Readstatus> getAllmessegeaftercall() {
        List<Readstatus > ContactList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_Messegeaftercall;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Readstatus msg = new Readstatus();
                msg.setBATID(Integer.parseInt(cursor.getString(0)));
                msg.setBATTERYlevel(cursor.getString(1));

                // Adding Data to list
                ContactList.add(msg);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.out.println(ContactList);

        // return list
        return ContactList;
    } //all TTS speech rate
    /**
     * Lists all stored TTS speed rows, each with its id and text value.
     */
    public List<Readstatus> getAllTTSspeechRate() {
        List<Readstatus > ContactList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_TTSspeed;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Readstatus tts = new Readstatus();
                tts.setBATID(Integer.parseInt(cursor.getString(0)));
                tts.setBATTERYlevel(cursor.getString(1));

                // Adding Data to list
                ContactList.add(tts);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.out.println(ContactList);

        // return list
        return ContactList;
    }//all TTsPitch
    /**
     * Lists all stored TTS pitch rows in the same form as getAllTTSspeechRate.
     */
    public List<Readstatus> getAllTTSpitch() {
        List<Readstatus > ContactList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_TTSpitch;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Readstatus tts = new Readstatus();
                tts.setBATID(Integer.parseInt(cursor.getString(0)));
                tts.setBATTERYlevel(cursor.getString(1));

                // Adding Data to list
                ContactList.add(tts);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.out.println(ContactList);

        // return list
        return ContactList;
    }//update Sms
    /**
     * Rewrites all four text columns of the row whose id is sms.getNAMEID(); returns the number of
     * rows changed, 0 if that id is absent.
     */
    public int updateSms(Sms sms) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NAME_SMS, sms.getSMSstatus());
        values.put(NAME_CALL, sms.getCALLstatus());
        values.put(NAME_BATTERY, sms.getBATTERYstatus());
        values.put(NAME_LAST, sms.getLASTstatus());
        // updating row
        return db.update(TABLE_Sms, values, NAME_ID + " = ?",
                new String[] { String.valueOf(sms.getNAMEID()) });
    }  //update Bat
    /**
     * Updates the level of the battery row with bat.getBATID(); returns 0 when no row has that id.
     */
    public int updateBat(Bat bat) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(BAT_LEVEL, bat.getBATTERYlevel());
        // updating row
        return db.update(TABLE_Battery, values, BAT_ID + " = ?",
                new String[] { String.valueOf(bat.getBATID()) });
    }
    //update Bat level status
    public int updateBatlevelstatus(Bat bat) {
        // Same as updateBat for the battery level status table.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(BATLevel_status, bat.getBATTERYlevel());
        // updating row
        return db.update(TABLE_Batterylevelstatus, values, BATLevel_ID + " = ?",
                new String[] { String.valueOf(bat.getBATID()) });
    }
//update call count
    public int updateCallcount(CallCount call) {
        // Writes call.getValue() into the row whose id is call.getBATID().
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Count_numbers, call.getValue());
        // updating row
        return db.update(TABLE_count, values, Count_ID + " = ?",
                new String[] { String.valueOf(call.getBATID()) });
    } //update sms read status
    /**
     * Overwrites the status text of the sms read row whose id is read.getBATID().
     */
    public int updatesmsreadstatus(Readstatus read) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(smsread_status, read.getLevelAmount());
        // updating row
        return db.update(TABLE_smsreadstatus, values, smsread_ID + " = ?",
                new String[] { String.valueOf(read.getBATID()) });
    }

    //update messege after call
    public int updatemessegeaftercall(Readstatus msg) {
        // Overwrites the message-after-call text of the row with msg.getBATID().
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(Messegeaftercall_msg, msg.getLevelAmount());
        // updating row
        return db.update(TABLE_Messegeaftercall, values, Messegeaftercall_ID + " = ?",
                new String[] { String.valueOf(msg.getBATID()) });
    }

    //update TTS speed
    public int updateTTSspeed(Readstatus tts) {
        // Stores a new TTS speed text for the row with tts.getBATID(); returns the count of rows
        // changed.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(TTSspeed_value, tts.getLevelAmount());
        // updating row
        return db.update(TABLE_TTSspeed, values, TTSspeed_ID + " = ?",
                new String[] { String.valueOf(tts.getBATID()) });
    }
    // Updating TTS pitch
    public int updateTTSpitch(Readstatus tts) {
        // Stores a new TTS pitch text for the row with tts.getBATID(), like updateTTSspeed.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(TTSpitch_value, tts.getLevelAmount());
        // updating row
        return db.update(TABLE_TTSpitch, values, TTSpitch_ID + " = ?",
                new String[] { String.valueOf(tts.getBATID()) });
    }


// delete secure contact

    public int deleteSecureContact(MyContacts contact) {
        // Deletes by phone number, so every row sharing that number goes; the return value is how
        // many rows were removed, 0 if none matched.
        SQLiteDatabase db = this.getWritableDatabase();
        int cont=db.delete(TABLE_SECURE_CONTACTS, TBL_SECURE_CONTACTS_PHONE + " = ?",
                new String[] { String.valueOf(contact.getContactNumber()) });
        // Deleting single contact
        db.close();
        return cont;
    }
    //delete sms
    public void deleteSms() {
        // A null where clause deletes every row. Without AUTOINCREMENT the next insert reuses ids:
        // after this, addSms gives the new row id 1 again.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Sms, null, null);
        db.close();
    }
    //delete Bat
    public void deleteBat() {
        // Empties the battery table; later inserts start again at id 1.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Battery, null, null);
        db.close();
    } //delete Bat level status
    /**
     * Empties the battery level status table.
     */
    public void deleteBatlevelstatus() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Batterylevelstatus, null, null);
        db.close();
    }
    //delete call count
    public void deleteCallcount() {
        // Empties the call-count table.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_count, null, null);
        db.close();
    } //delete sms read status
    /**
     * Empties the sms read status table; the overload taking a Readstatus removes one row instead.
     */
    public void deletesmsreadstatus() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_smsreadstatus, null, null);
        db.close();
    }   //delete messege after call
    /**
     * Empties the message-after-call table.
     */
    public void deletemessegeaftercall() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Messegeaftercall, null, null);
        db.close();
    }
    //delete TTS speed value
    public void deleteTTSspeed() {
        // Empties the TTS speed table, so a later lookup by id finds nothing until a new row is
        // added.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TTSspeed, null, null);
        db.close();
    } //delete TTS pitch value
    /**
     * Empties the TTS pitch table.
     */
    public void deleteTTSpitch() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TTSpitch, null, null);
        db.close();
    }

     ///delete sms by id
    public void deleteAllSms(Sms sms) {
        // Removes only the row whose id equals sms.getNAMEID(); an unknown id leaves the table
        // unchanged.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Sms, NAME_ID + " = ?",
                new String[] { String.valueOf(sms.getNAMEID()) });
        db.close();
    }       //delete Bat by id
    /**
     * Removes the single battery row with bat.getBATID().
     */
    public void deleteAllBat(Bat bat) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Battery, BAT_ID + " = ?",
                new String[] { String.valueOf(bat.getBATID()) });
        db.close();
    }
    //delete bat level status by id
    public void deleteAllBatlevelstatus(Bat bat) {
        // Removes the single battery level status row with bat.getBATID().
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Batterylevelstatus, BATLevel_ID + " = ?",
                new String[] { String.valueOf(bat.getBATID()) });
        db.close();
    }      //delete callcount by id
    /**
     * Removes the call-count row with calls.getBATID().
     */
    public void deleteAllCallcount(CallCount calls) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_count, Count_ID + " = ?",
                new String[] { String.valueOf(calls.getBATID()) });
        db.close();
    }
    //delete sms read status by id
    public void deletesmsreadstatus(Readstatus read) {
        // Removes one sms read status row, chosen by read.getBATID().
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_smsreadstatus, smsread_ID + " = ?",
                new String[] { String.valueOf(read.getBATID()) });
        db.close();
    }
    //delete messege after call by id
    public void deletemessegeaftercall(Readstatus read) {
        // Removes one message-after-call row, chosen by read.getBATID().
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Messegeaftercall, Messegeaftercall_ID + " = ?",
                new String[] { String.valueOf(read.getBATID()) });
        db.close();
    }
    //delete TTS speed value by id
    public void deleteTTSspeed(Readstatus read) {
        // Removes one TTS speed row, chosen by read.getBATID().
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TTSspeed, TTSspeed_ID + " = ?",
                new String[] { String.valueOf(read.getBATID()) });
        db.close();
    }
    //delete TTS pitch value by id
    public void deleteTTSpitch(Readstatus read) {
        // Removes one TTS pitch row, chosen by read.getBATID().
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TTSpitch, TTSpitch_ID + " = ?",
                new String[] { String.valueOf(read.getBATID()) });
        db.close();
    }



   //count sms
    public int getSmsCount() {
        // Counts rows by selecting all of them and reading the cursor's row count, so an empty
        // table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_Sms;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    //count bat
    public int getBatCount() {
        // Row count of the battery table, found the same way as getSmsCount.
        String countQuery = "SELECT  * FROM " + TABLE_Battery;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    } //countbat lavel status
    /**
     * Row count of the battery level status table.
     */
    public int getBatlevelstatusCount() {
        String countQuery = "SELECT  * FROM " + TABLE_Batterylevelstatus;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    //count call
    public int getCallCount() {
        // Row count of the call-count table; this counts rows, not the values stored in them.
        String countQuery = "SELECT  * FROM " + TABLE_count;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }//sms read status
    /**
     * Row count of the sms read status table.
     */
    public int getsmsreadstatuscount() {
        String countQuery = "SELECT  * FROM " + TABLE_smsreadstatus;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }//messege after call
    /**
     * Row count of the message-after-call table.
     */
    public int getmessegeaftercallcount() {
        String countQuery = "SELECT  * FROM " + TABLE_Messegeaftercall;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }//TTS speech rate
    /**
     * Row count of the TTS speed table; 0 means getTTSspeed has no row to read.
     */
    public int getTTSspeedcount() {
        String countQuery = "SELECT  * FROM " + TABLE_TTSspeed;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    } //TTS pitch level
    /**
     * Row count of the TTS pitch table; 0 means getTTSpitch has no row to read.
     */
    public int getTTSpitchcount() {
        String countQuery = "SELECT  * FROM " + TABLE_TTSpitch;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
