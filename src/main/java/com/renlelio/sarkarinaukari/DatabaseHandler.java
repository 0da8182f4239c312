/*
 * Keeps the app's local SQLite database in five tables: messages, contacts, node_user, frequests
 * and notifications. Message rows enter through addNode from a VendorBean and come back out
 * through getAllNotifications and getAllMessages. Their SeenStatus column drives getUnseenCount,
 * updateSeenStatus and updateSeenSingle. Contacts are written by addContact and updateContact
 * through a shared column helper, and read by getContact, getAllContacts and the existence checks.
 * Each method gets its own database handle from the helper, and the readers fetch columns by
 * position, so every index must match the column order in the CREATE statements.
 */
package com.renlelio.sarkarinaukari;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlelio.sarkarinaukari.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    Context context;
    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;



    Context ctx;



    /**
     * Raising this number makes the helper call onUpgrade the next time the database is opened.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "MilnaaDB";

    private static final String TABLE_CONTACTS = "contacts";

    private static final String TABLE_NODE_USER = "node_user";

    private static final String TABLE_FREQUEST = "frequests";


    private static final String TABLE_NOTIFICATION = "notifications";
    private static final String TABLE_MESSAGES = "messages";

    private static final String KEY_ID = "ID";



    private static final String KEY_NAME = "name";
    private static final String KEY_PH_NO = "phone_number";

    public static long lastIdFreq = 0;
    public static long lastIdNotify = 0;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        ctx=context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // Column positions matter to the readers below: ID 0, note_id 1, title 2, message 3,
        // image_url 4, expire_date 5, posted_date 6, guid 7, buy_url 8, couponcode 9, discount 10,
        // type 11, timestamp 12, SeenStatus 13, IsAccepted 14, link_id 15.
        String CREATE_MESSAGES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGES + "(" + KEY_ID + " INTEGER PRIMARY KEY, "

                + "note_id" + " VARCHAR," + "title" + " VARCHAR,"  + "message" + " VARCHAR,"
                + "image_url" + " VARCHAR,"+ "expire_date" + " VARCHAR,"+ "posted_date" + " VARCHAR,"+ "guid" + " VARCHAR,"+ "buy_url" + " VARCHAR,"+ "couponcode" + " VARCHAR,"
                + "discount" + " VARCHAR,"+ "type" + " VARCHAR,"+ "timestamp" + " VARCHAR,"+  "SeenStatus" + " VARCHAR,"+ "IsAccepted" + " VARCHAR,"+ "link_id" + " VARCHAR"+");";
        db.execSQL(CREATE_MESSAGES_TABLE);
        createTables(db);


        ctx = context;


    }

    @Override

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only contacts is dropped; onCreate then uses CREATE TABLE IF NOT EXISTS, so every other
        // table keeps its rows and its existing columns.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        onCreate(db);



    }

    public void resetDatabase()
    {

        // Empties contacts, frequests and notifications by dropping and recreating them; messages
        // and node_user are not touched, so their rows survive.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FREQUEST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        createTables(db);

        db.close();

    }

    /**
     * The tables that resetDatabase makes anew, and node_user. onCreate makes them here too, so
     * the contacts table is defined only once.
     */
    private void createTables(SQLiteDatabase db)
    {
        // Column positions used by getAllContacts: ID 0, UserId 1, AuthorName 2, AvatarPath 3,
        // CreationDate 4, ImagePath 5, LikeStaus 6, Title 7, name 8, phone_number 9.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
                + "UserId" + " VARCHAR," + "AuthorName" + " VARCHAR,"  + "AvatarPath"+ " VARCHAR," + "CreationDate" + " VARCHAR,"+ "ImagePath"+ " VARCHAR,"+ "LikeStaus"+ " VARCHAR,"+ "Title"+ " VARCHAR,"+ KEY_NAME + " VARCHAR,"+ KEY_PH_NO + " VARCHAR"+");";
        String CREATE_FREQUEST_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FREQUEST + "(" + KEY_ID + " INTEGER PRIMARY KEY, UserId VARCHAR, UserFullName VARCHAR, ProfilePicture VARCHAR, UserName VARCHAR, Country VARCHAR, Gender VARCHAR, SeenStatus VARCHAR, IsAccepted VARCHAR);";

        String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION + "(" + KEY_ID + " INTEGER PRIMARY KEY, UserId VARCHAR, UserFullName VARCHAR, ProfilePicture VARCHAR, UserName VARCHAR, Country VARCHAR, Gender VARCHAR, SeenStatus VARCHAR, IsAccepted VARCHAR);";


        db.execSQL(CREATE_CONTACTS_TABLE);
        db.execSQL(CREATE_FREQUEST_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NODE_USER + "(" + KEY_ID + " INTEGER PRIMARY KEY, node_id VARCHAR, parent_node_id VARCHAR, from_id VARCHAR, to_id VARCHAR, timestamp VARCHAR, read VARCHAR);");
    }


    void addContact(Contact contact) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // ID is written explicitly here rather than left to SQLite; if that ID already exists,
        // insert returns -1 and no row is added, and this method discards that result.
        values.put("ID", contact.getMyID());

        putContactColumns(values, contact);


        db.insert(TABLE_CONTACTS, null, values);


        db.close();
    }

    /**
     * The contact's columns that addContact and updateContact both write.
     */
    private void putContactColumns(ContentValues values, Contact contact) {
        values.put("UserId", contact.getUserId());
        values.put("AuthorName", contact.getAuthorName());
        values.put("AvatarPath", contact.getAvatarPath());
        values.put("CreationDate", contact.getCreationDate());
        values.put("ImagePath", contact.getImagePath());
        values.put("LikeStaus", contact.getLikeStaus());
        values.put("Title", contact.getTitle());
    }


    /**
     * Stores one VendorBean as a messages row; the bean's getters are mapped onto unrelated column
     * names, as the trailing comments show, and getAllNotifications reverses that mapping.
     */
    public String addNode(VendorBean contact) {


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();


        values.put("note_id", contact.getRank());//note_id
        values.put("title", contact.getCountry());//title
        values.put("message", contact.getPopulation());//message
        values.put("image_url", contact.getStats());//image_url
        values.put("expire_date", contact.getFlag());//expire_date
        values.put("posted_date", contact.getUidno());//posted_date
        values.put("guid", contact.getImage()); //guid
        values.put("buy_url", contact.getLikes()); //buy_url
        values.put("couponcode", contact.getLikscount()); //couponcode
        values.put("discount", contact.getFollowstatus()); //discount
        values.put("type", contact.getEnttitle()); //type
        values.put("timestamp", contact.getComments()); //timestamp
        values.put("SeenStatus", contact.getLikstatus()); //SeenStatus
        // IsAccepted is stored as an empty string, and link_id is not written at all, so these
        // rows hold NULL there and do not match the link_id = ? filter in getAllMessages.
        values.put("IsAccepted", "");//IsAccepted


        // insert returns the new row ID, or -1 if the insert fails.
        long no =db.insert(TABLE_MESSAGES, null, values);


        db.close();

        // A failed insert therefore comes back as the string "-1".
        return String.valueOf(no);

    }

    /**
     * Returns every message row, newest (highest ID) first, or an empty list when the table is
     * empty.
     */
    public ArrayList<VendorBean> getAllNotifications() {


        ArrayList<VendorBean> conlist = new ArrayList<VendorBean>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGES + " ORDER BY " + KEY_ID + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VendorBean con = new VendorBean();


                // Indexes follow the CREATE order of messages, so image_url is index 4 and
                // expire_date is index 5, even though they are set here in a different order.
                con.setRank(cursor.getString(1));//note_id
                con.setCountry(cursor.getString(2));//title
                con.setPopulation(cursor.getString(3));//message
                con.setFlag(cursor.getString(5));//expire_date
                con.setStats(cursor.getString(4));//image_url
                con.setUidno(cursor.getString(6));//posted_date
                con.setImage(cursor.getString(7));//guid
                con.setLikes(cursor.getString(8));//buy_url
                con.setLikscount(cursor.getString(9));//couponcode
                con.setFollowstatus(cursor.getString(10));//discount
                con.setComments(cursor.getString(12));//timestamp
                con.setEnttitle(cursor.getString(11));//type

                con.setLikstatus(cursor.getString(13)); //SeenStatus

                conlist.add(con);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return conlist;
    }
    void addNodeUser(Contact contact) {


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("node_id", contact.getUserId());
        values.put("parent_node_id", contact.getAuthorName());
        values.put("from_id", contact.getAvatarPath());
        values.put("to_id", contact.getCreationDate());
        values.put("timestamp", contact.getImagePath());
        values.put("read", contact.getLikeStaus());

        db.insert(TABLE_NODE_USER, null, values);


        db.close();
    }

    /**
     * Returns the messages whose link_id equals lId, oldest first; with no match, the list is
     * empty.
     */
    public ArrayList<VendorBean> getAllMessages(String lId) {


        ArrayList<VendorBean> conlist = new ArrayList<VendorBean>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGES + " WHERE link_id = ? ORDER BY " + KEY_ID + " ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        // Passing lId as a bound argument keeps its text out of the SQL string.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(lId) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VendorBean con = new VendorBean();

                // These indexes map onto columns differently from getAllNotifications, so setters
                // here do not receive the same fields they receive there.
                con.setRank(cursor.getString(0));
                con.setCountry(cursor.getString(0));
                con.setPopulation(cursor.getString(1));
                con.setFlag(cursor.getString(2));
                con.setStats(cursor.getString(3));
                con.setUidno(cursor.getString(4));
                con.setImage(cursor.getString(5));
                con.setLikes(cursor.getString(6));


                con.setComments(cursor.getString(7));

                conlist.add(con);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return conlist;
    }

    /**
     * Walks every frequests row in ascending ID order and keeps the last one, so for IDs 3, 5 and
     * 9 it returns "9"; an empty table gives "".
     */
    public String getLastFreqId() {

        String id="";

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FREQUEST + " ORDER BY " + KEY_ID + " ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // keep the ID of the last row
        if (cursor.moveToFirst()) {
            do {


                id = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return id;
    }

    /**
     * Works the same way as getLastFreqId, but over the notifications table.
     */
    public String getLastNotifyId() {

        String id="";

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATION + " ORDER BY " + KEY_ID + " ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // keep the ID of the last row
        if (cursor.moveToFirst()) {
            do {


                id = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return id;
    }


    /**
     * Reads only ID, name and phone_number, so the returned Contact carries just those three
     * values.
     */
    Contact getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID, KEY_NAME,
                        KEY_PH_NO }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // No row with that ID: the cursor is closed and null is returned.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2));
        cursor.close();

        return contact;
    }


    /**
     * Returns every contact, highest ID first; name and phone_number (indexes 8 and 9) are not
     * read.
     */
    public List<Contact> getAllContacts() {
        List<Contact> contactList = new ArrayList<Contact>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " ORDER BY " + KEY_ID + " DESC";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                // Integer.parseInt throws NumberFormatException if an ID value cannot be parsed as
                // an int.
                contact.setID(Integer.parseInt(cursor.getString(0)));

                contact.setUserId(cursor.getString(1));
                contact.setAuthorName(cursor.getString(2));
                contact.setAvatarPath(cursor.getString(3));
                contact.setCreationDate(cursor.getString(4));
                contact.setImagePath(cursor.getString(5));
                contact.setLikeStaus(cursor.getString(6));
                contact.setTitle(cursor.getString(7));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    /**
     * Counts only rows whose SeenStatus is exactly 'N'; rows holding NULL, 'Y' or any other value
     * are not counted.
     */
    public int getUnseenCount()

    {
        String countQuery = "SELECT  * FROM " + TABLE_MESSAGES +" WHERE SeenStatus = 'N'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public void updateSeenStatus()

    {
        SQLiteDatabase db = this.getWritableDatabase();

        // Marks every unseen message as seen in a single statement; rows that are not 'N' stay
        // unchanged.
        String updateQuery = "UPDATE " + TABLE_MESSAGES +" SET SeenStatus = 'Y' WHERE SeenStatus = 'N'";

        db.execSQL(updateQuery);

        db.close();
    }


    public void updateSeenSingle(String id)

    {
        SQLiteDatabase db = this.getWritableDatabase();

        // Matches on note_id, not on the row ID, so every row sharing that note_id is marked seen.
        String updateQuery = "UPDATE " + TABLE_MESSAGES +" SET SeenStatus = 'Y' WHERE note_id = ?";



        db.execSQL(updateQuery, new Object[] { id });


        db.close();

    }


    /**
     * Despite its name, this returns true when a contact with that ID does exist, the same as
     * ifExists; unlike ifExists, it also closes the database.
     */
    public boolean ifNoExists(String id)
    {
        boolean flag = false;

        SQLiteDatabase db = this.getWritableDatabase();


        String selectQuery = "SELECT * FROM " + TABLE_CONTACTS + " WHERE ID = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        int count = cursor.getCount();

        if(count>0) {
            flag = true;
        }

        cursor.close();

        db.close();

        return flag;
    }


    /**
     * Selects only the ID column, since only the row count is needed.
     */
    public boolean ifExists(String id)

    {
        boolean flag = false;
        SQLiteDatabase sqldb = this.getWritableDatabase();

        Cursor cursor = sqldb.query(TABLE_CONTACTS, new String[] { KEY_ID },
                KEY_ID + "=?", new String[] { id }, null, null, null, null);
        int count = cursor.getCount();
        if(count>0) {
            flag = true;
        }
        cursor.close();
        return flag;


    }

    /**
     * ID is not among the written columns; it only selects the row, and the return value is the
     * number of rows changed, which is 0 when no contact has that ID.
     */
    public int updateContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        putContactColumns(values, contact);

        // updating row
        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
    }

    /**
     * Deletes by the contact's ID alone; if no row has that ID, nothing is removed.
     */
    public void deleteContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        db.close();
    }


    /**
     * Counts by loading every contacts row into a cursor and reading its size.
     */
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int cnt = cursor.getCount();
        cursor.close();

        return cnt;
    }

}
