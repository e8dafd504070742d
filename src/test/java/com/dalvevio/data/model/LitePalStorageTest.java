/*
 * Checks LitePal storage through OgeUserMessage. A save followed by a find survives release(), and
 * update and delete change what later finds return. A repeated save changes the existing row
 * rather than adding one, and a where-based delete removes only the rows it matches. The message()
 * helper builds an unread message for a user id and type. The finders' third argument is 0 to find
 * only unread messages and -1 to match any state.
 */
package com.dalvevio.data.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.litepal.crud.LitePalOpenHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The LitePal stand-in on Robolectric's SQLite, through the app's own models. release() closes the
 * database, so what is found afterwards was read back from the file, as after an app restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class LitePalStorageTest {

    /**
     * Each message starts UNREAD, so the unread finder sees it until its operate result changes.
     */
    private static OgeUserMessage message(int uid, int type, String title, long time) {
        OgeUserMessage message = new OgeUserMessage();
        message.setUid(uid);
        message.setMessageType(type);
        message.setOperateResult(OgeUserMessage.UNREAD);
        message.setTitle(title);
        message.setCreateDate(new Date(time));
        return message;
    }

    @Test
    public void savedMessageIsFoundAfterRestartAndUpdateAndDeleteChangeWhatIsFound() {
        // Quotes, a semicolon and a double dash in the title must come back unchanged.
        OgeUserMessage saved = message(7, 8, "it's \"quoted\"; --", 1_700_000_000_000L);
        assertTrue(saved.save());
        // Saving assigns a positive id, which the lookups below compare against.
        assertTrue(saved.getId() > 0);
        LitePalOpenHelper.release();

        List<OgeUserMessage> unread = OgeUserMessage.findUserMessageByUidAndType(7, 8, 0);
        assertEquals(1, unread.size());
        OgeUserMessage found = unread.get(0);
        assertEquals(saved.getId(), found.getId());
        assertEquals("it's \"quoted\"; --", found.getTitle());
        // The creation date comes back to the millisecond.
        assertEquals(new Date(1_700_000_000_000L), found.getCreateDate());

        // An operate result of 1 takes the message out of the unread query and into
        // findOtherAllMessageReaded.
        found.setOperateResult(1);
        assertEquals(1, found.update(found.getId()));
        LitePalOpenHelper.release();
        assertTrue(OgeUserMessage.findUserMessageByUidAndType(7, 8, 0).isEmpty());
        assertEquals(1, OgeUserMessage.findOtherAllMessageReaded(7, 8).size());

        // The static delete returns the row count, and afterwards nothing matches even with state
        // -1.
        assertEquals(1, OgeUserMessage.delete(OgeUserMessage.class, found.getId()));
        assertTrue(OgeUserMessage.findUserMessageByUidAndType(7, 8, -1).isEmpty());
    }

    @Test
    public void secondSaveOfTheSameModelUpdatesItsRow() {
        OgeUserMessage message = message(3, 1, "first", 1000L);
        assertTrue(message.save());
        int id = message.getId();
        message.setTitle("second");
        // A second save on the same instance updates its row: one result, same id, new title.
        assertTrue(message.save());

        List<OgeUserMessage> all = OgeUserMessage.findUserMessageByUidAndType(3, 1, -1);
        assertEquals(1, all.size());
        assertEquals(id, all.get(0).getId());
        assertEquals("second", all.get(0).getTitle());
        // a model read back is saved too: its save() changes the same row
        all.get(0).setTitle("third");
        // A model read back from the database also updates its row when saved, rather than adding
        // a second one.
        assertTrue(all.get(0).save());
        assertEquals("third", OgeUserMessage.findUserMessageByUidAndType(3, 1, -1).get(0).getTitle());
    }

    @Test
    public void whereAndDeleteAllMatchOnlyTheirRows() {
        message(1, 1, "a", 1000L).save();
        OgeUserMessage other = message(1, 2, "b", 3000L);
        other.save();
        message(2, 1, "c", 2000L).save();
        // newest first
        OgeUserMessage newer = message(1, 1, "d", 5000L);
        // This message is created last in time (5000) and is listed first, so results are ordered
        // by creation date, newest first.
        newer.save();
        List<OgeUserMessage> user1 = OgeUserMessage.findUserMessageByUidAndType(1, 1, -1);
        assertEquals(2, user1.size());
        assertEquals("d", user1.get(0).getTitle());

        // The where clause uses ? placeholders filled by the string arguments. Only the two rows
        // for user 1 and type 1 are removed, and the count returned is 2.
        assertEquals(2, OgeUserMessage.deleteAll(OgeUserMessage.class, "uid = ? and messageType = ?", "1", "1"));
        assertTrue(OgeUserMessage.findUserMessageByUidAndType(1, 1, -1).isEmpty());
        assertEquals(1, OgeUserMessage.where("uid = ?", "2").find(OgeUserMessage.class).size());
        assertFalse(OgeUserMessage.findUserMessageByUidAndType(1, 2, -1).isEmpty());

        // the instance delete() removes the row and leaves the model unsaved
        assertEquals(1, other.delete());
        // A second delete finds no row and returns 0.
        assertEquals(0, other.delete());
        assertTrue(OgeUserMessage.findUserMessageByUidAndType(1, 2, -1).isEmpty());
    }
}
