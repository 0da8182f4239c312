/*
 * Tests DatabaseHandler against an empty Robolectric database. A fresh handler is created for each
 * test, and the tests insert through the handler or through raw SQL. They then check what the
 * handler reads back: notification order and seen counts, the last ids of two tables, the contact
 * round trip, and messages filtered by link id.
 */
package com.renlelio.sarkarinaukari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.DatabaseUtils;

import com.renlelio.sarkarinaukari.model.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local store, on a fresh database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * JUnit builds a new instance for every test, and Robolectric gives each test a fresh
     * database, so no rows carry over.
     */
    DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /**
     * Every field carries the id with a distinct prefix, so a field stored in the wrong column
     * shows up in the comparison; seen becomes likstatus.
     */
    static VendorBean note(String id, String seen) {
        VendorBean bean = new VendorBean();
        bean.setRank(id);
        bean.setCountry("title " + id);
        bean.setPopulation("message " + id);
        bean.setStats("image " + id);
        bean.setFlag("expires " + id);
        bean.setUidno("posted " + id);
        bean.setImage("guid " + id);
        bean.setLikes("buy " + id);
        bean.setLikscount("coupon " + id);
        bean.setFollowstatus("discount " + id);
        bean.setEnttitle("type " + id);
        bean.setComments("time " + id);
        bean.setLikstatus(seen);
        return bean;
    }

    /**
     * Leaves out likstatus, so comparing two beans checks the stored content but not the seen
     * flag.
     */
    static List<String> fields(VendorBean bean) {
        return Arrays.asList(bean.getRank(), bean.getCountry(), bean.getPopulation(), bean.getStats(), bean.getFlag(),
                bean.getUidno(), bean.getImage(), bean.getLikes(), bean.getLikscount(), bean.getFollowstatus(),
                bean.getEnttitle(), bean.getComments());
    }

    /**
     * Counts the table's rows directly, without going through the handler's own queries.
     */
    long rows(String table) {
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table);
    }

    @Test
    public void notificationsComeBackNewestFirstAndAreMarkedSeen() {
        db.addNode(note("n1", "N"));
        db.addNode(note("n2", "N"));
        db.addNode(note("n3", "Y"));
        ArrayList<VendorBean> all = db.getAllNotifications();
        assertEquals(3, all.size());
        // n3 was added last and comes first, while n1 comes last, so the notifications are read
        // newest first.
        assertEquals(fields(note("n3", "Y")), fields(all.get(0)));
        assertEquals(fields(note("n1", "N")), fields(all.get(2)));

        // Two of the three were stored with "N", the unseen mark.
        assertEquals(2, db.getUnseenCount());
        // Marking n2 seen leaves only n1 unseen; updateSeenStatus then marks every row.
        db.updateSeenSingle("n2");
        assertEquals(1, db.getUnseenCount());
        db.updateSeenStatus();
        assertEquals(0, db.getUnseenCount());
    }

    @Test
    public void aFreshDatabaseHasEveryTableTheClassUses() {
        // On empty tables both getters return "" rather than null.
        assertEquals("", db.getLastFreqId());
        assertEquals("", db.getLastNotifyId());
        Contact user = new Contact();
        user.setUserId("node1");
        db.addNodeUser(user);
        assertEquals(1, rows("node_user"));

        SQLiteDatabase sql = db.getWritableDatabase();
        // Two rows in each table take the ids 1 and 2, so the last id read back is "2".
        for (String table : new String[] {"frequests", "notifications"}) {
            ContentValues values = new ContentValues();
            values.put("UserId", "u");
            sql.insert(table, null, values);
            sql.insert(table, null, values);
        }
        assertEquals("2", db.getLastFreqId());
        assertEquals("2", db.getLastNotifyId());

        // After the reset both tables are empty again and the getters are back to "".
        db.resetDatabase();
        assertEquals("", db.getLastFreqId());
        assertEquals("", db.getLastNotifyId());
    }

    /**
     * Every field except name and phone is derived from the id, which lets rows be told apart
     * after the round trip.
     */
    static Contact contact(int id, String name) {
        Contact contact = new Contact(id, "name", "phone");
        contact.setUserId("user " + id);
        contact.setAuthorName(name);
        contact.setAvatarPath("avatar " + id);
        contact.setCreationDate("date " + id);
        contact.setImagePath("image " + id);
        contact.setLikeStaus("N");
        contact.setTitle("title " + id);
        return contact;
    }

    static List<Object> fields(Contact c) {
        return Arrays.asList(c.getID(), c.getUserId(), c.getAuthorName(), c.getAvatarPath(),
                c.getCreationDate(), c.getImagePath(), c.getLikeStaus(), c.getTitle());
    }

    @Test
    public void contactsAreCountedFoundUpdatedAndDeleted() {
        Contact contact = contact(5, "Asha");
        db.addContact(contact);
        db.addContact(contact(9, "Ravi"));
        db.addContact(contact(12, "Meena"));
        // Three contacts with the distinct ids 5, 9 and 12.
        assertEquals(3, db.getContactsCount());
        assertTrue(db.ifExists("5"));
        // For an id that is present, ifExists and ifNoExists both return true.
        assertTrue(db.ifNoExists("5"));
        assertFalse(db.ifExists("6"));
        assertEquals(5, db.getContact(5).getID());
        // An unknown id gives null rather than an empty Contact.
        assertNull(db.getContact(6));

        Contact changed = contact(9, "Ravi Kumar");
        changed.setLikeStaus("Y");
        changed.setTitle("new title");
        // One row changed: the update matches contact 9 by its id.
        assertEquals(1, db.updateContact(changed));
        List<List<Object>> rows = new ArrayList<>();
        for (Contact c : db.getAllContacts()) rows.add(fields(c));
        // The contacts were added as 5, 9, 12 and come back as 12, 9, 5, with 9 carrying the new
        // author, like status and title.
        assertEquals(Arrays.asList(fields(contact(12, "Meena")), fields(changed), fields(contact)), rows);

        // Deletes by the contact's id; the other two rows remain.
        db.deleteContact(contact);
        assertEquals(2, db.getContactsCount());
        assertFalse(db.ifExists("5"));
    }

    @Test
    public void messagesAreReadByTheirLinkId() {
        SQLiteDatabase sql = db.getWritableDatabase();
        // Two rows link to 7 and one to 8, so filtering by link must separate them.
        for (String link : new String[] {"7", "7", "8"}) {
            ContentValues values = new ContentValues();
            values.put("link_id", link);
            values.put("note_id", "note " + link);
            sql.insert("messages", null, values);
        }
        ArrayList<VendorBean> linked = db.getAllMessages("7");
        assertEquals(2, linked.size());
        // The first row read for 7 has rank "1", the row id of the first insert, and its note id
        // appears as the population.
        assertEquals("1", linked.get(0).getRank());
        assertEquals("note 7", linked.get(0).getPopulation());
        assertEquals(1, db.getAllMessages("8").size());
    }
}
