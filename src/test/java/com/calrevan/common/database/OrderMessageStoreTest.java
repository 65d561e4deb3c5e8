/*
 * Runs OrderMessageStore against the app's SQLite database, whose table names carry the signed-in
 * user id. setUp signs user 7 in and clears DatabaseHelper's singleton, and tearDown closes it and
 * clears it again, so each test opens its own connection. Tests save messages, orders and
 * face-to-face statuses and read them back, with id -1 standing for the draft order and its
 * messages. progressOf reads the timeLineProcess column straight from the table.
 */
package com.calrevan.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The per-user database keeps orders and their messages: messages are keyed by sendTime, the
 * draft lives in its own table, an order id is stored once, and face-to-face progress only moves
 * forward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderMessageStoreTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.init(app, "test");
        AppSettings.instance = null;
        AppSettings.getInstance();
        // User 7 shows up in every table name, as the first assertion of the message test
        // confirms.
        AppSettings.setUserId(7);
        DatabaseHelper.instance = null;
    }

    @After
    public void tearDown() {
        // The connection is closed before the singleton is cleared, so no open handle is left
        // behind for the next test.
        DatabaseHelper.getInstance().close();
        DatabaseHelper.instance = null;
    }

    /**
     * Builds a text message for the given order. Its sendTime is the key a stored message is
     * replaced by.
     */
    private static TextMessage text(long orderId, long sendTime, String body) {
        TextMessage message = new TextMessage();
        message.setOrderId(orderId);
        message.setMsgType(BaseMessage.MSG_TYPE_TEXT);
        message.setSendTime(sendTime);
        message.setText(body);
        return message;
    }

    @Test
    public void messagesAreStoredPerOrderOnceBySendTimeAndReadBackInOrder() {
        assertEquals("eku_android_client_7_order", DatabaseHelper.getTableName("order"));
        assertTrue(OrderMessageStore.saveMessage(text(5, 2000, "second")));
        assertTrue(OrderMessageStore.saveMessage(text(5, 1000, "first")));
        // A sendTime of 0 is refused, and save returns false.
        assertFalse(OrderMessageStore.saveMessage(text(5, 0, "no time")));
        // The same sendTime again replaces the stored message.
        assertTrue(OrderMessageStore.saveMessage(text(5, 2000, "second, edited")));
        OrderMessageStore.saveMessage(text(6, 3000, "other order"));

        // Messages come back sorted by sendTime, so the one saved second (1000) comes first and
        // the edited 2000 second. Order 6's message is not included.
        List<BaseMessage> messages = OrderMessageStore.getMessages(5);
        assertEquals(2, messages.size());
        assertEquals("first", ((TextMessage) messages.get(0)).getText());
        assertEquals("second, edited", ((TextMessage) messages.get(1)).getText());
        assertEquals(2, OrderMessageStore.countMessages(5));
        // -1 is the draft order, which has no messages in this test.
        assertEquals(0, OrderMessageStore.countMessages(-1));
        // findMessage returns the sendTime-2000 message here, which is both the later of the two
        // and the last one written.
        assertEquals("second, edited", ((TextMessage) OrderMessageStore.findMessage(5)).getText());
    }

    @Test
    public void draftMessagesLiveApartAndAreDroppedTogether() {
        OrderMessageStore.saveMessage(text(-1, 1000, "draft"));
        assertEquals(1, OrderMessageStore.getMessages(-1).size());
        assertEquals(0, OrderMessageStore.getMessages(5).size());

        // Removes every message stored under the draft id -1, while the orders' messages stay.
        OrderMessageStore.deleteDraftMessage();
        assertEquals(0, OrderMessageStore.getMessages(-1).size());
    }

    @Test
    public void ordersAreStoredOnceByIdAndTheDraftIsReplaced() {
        DiagnoseInfo order = new DiagnoseInfo();
        order.setId(11);
        order.setDid(3);
        OrderMessageStore.saveDiagnoseInfo(order);
        order.setDid(4);
        // The second save with id 11 replaces the first, so did reads 4, and only one row exists
        // for that id.
        OrderMessageStore.saveDiagnoseInfo(order);
        DiagnoseInfo draft = new DiagnoseInfo();
        draft.setWhetherDraftOrder(true);
        draft.setDid(8);
        // The draft has no id set. The draft flag stores it under -1, and the second save replaces
        // it, leaving did 9.
        OrderMessageStore.saveDiagnoseInfo(draft);
        draft.setDid(9);
        OrderMessageStore.saveDiagnoseInfo(draft);

        // Two rows: order 11 and the single draft.
        assertEquals(2, OrderMessageStore.getDiagnoseInfos().size());
        assertEquals(4, OrderMessageStore.getDiagnoseInfo(11).getDid());
        assertEquals(9, OrderMessageStore.getDiagnoseInfo(-1).getDid());

        OrderMessageStore.deleteDraftOrder();
        assertNull(OrderMessageStore.getDiagnoseInfo(-1));
        assertEquals(1, OrderMessageStore.getDiagnoseInfos().size());
    }

    @Test
    public void faceToFaceProgressOnlyMovesForwardUnlessWrittenAsRead() {
        OrderMessageStore.updateFaceStatus(21, 3, "started", 1, 1);
        // Step 2 arrives after step 3 with last argument 1, so both the step and its text stay at
        // 3 and "started".
        OrderMessageStore.updateFaceStatus(21, 2, "older", 1, 1);
        assertEquals("started", OrderMessageStore.getFaceStatusExt(21));
        assertEquals(3, progressOf(21));

        // With last argument 2, the lower step 1 overwrites 3, text included.
        OrderMessageStore.updateFaceStatus(21, 1, "read", 1, 2);
        assertEquals("read", OrderMessageStore.getFaceStatusExt(21));
        assertEquals(1, progressOf(21));
        // An order with no status row gives null, not an empty string.
        assertNull(OrderMessageStore.getFaceStatusExt(22));
    }

    /**
     * moveToFirst assumes the row exists. The finally block closes the cursor even when reading
     * the column throws.
     */
    private static int progressOf(long faceOrderId) {
        Cursor cursor = DatabaseHelper.getInstance().getOpenDatabase().query(DatabaseHelper.getTableName("face2face_status"),
                null, "face2FaceOrderId = ?", new String[]{String.valueOf(faceOrderId)}, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("timeLineProcess"));
        } finally {
            cursor.close();
        }
    }
}
