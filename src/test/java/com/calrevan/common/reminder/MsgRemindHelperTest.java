/*
 * Drives MsgRemindHelper with a small Order subclass whose message version can be changed between
 * calls. For ongoing orders, initRemindEntities records each order's version under a key, and
 * returns true when the key had no entries and false once they exist. updateRemindEntity returns
 * the number of entries with news, which markOrderRead and removeStaleEntities bring down. For
 * history orders, the unread ids are saved under a key along with a tab flag, and initOrderRemind
 * sets each order's reminder from them. setUp signs user 3 in, since records are kept per user.
 */
package com.calrevan.common.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.EkuOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The red dots of the order lists: ongoing orders have news when their message version passed
 * the one the user read; history orders when the server listed them as unread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgRemindHelperTest {

    /** An order whose id and message version are set by the test. */
    static final class Order extends EkuOrder {
        long version;

        /**
         * The id goes into childId, which the helper reads as the order's id.
         */
        Order(long id, long version) {
            this.childId = id;
            this.version = version;
        }

        @Override
        public long readMsgVersion() {
            return version;
        }
    }

    @Before
    public void setUp() {
        AppEnvironment.init(RuntimeEnvironment.getApplication(), "test");
        AppSettings.instance = null;
        AppSettings.getInstance();
        AppSettings.setUserId(3);
    }

    @Test
    public void ongoingOrdersStartReadAndCountNewsUntilOpened() {
        Order a = new Order(1, 5);
        Order b = new Order(2, 9);
        List<Order> orders = Arrays.asList(a, b);
        String key = "underway_public_json";

        assertTrue(MsgRemindHelper.initRemindEntities(orders, key, PublicMsgRemindEntity.class));
        assertFalse(MsgRemindHelper.initRemindEntities(orders, key, PublicMsgRemindEntity.class));

        a.version = 6;
        // Order a went from the recorded 5 to 6, so one entry has news.
        assertEquals(1, MsgRemindHelper.updateRemindEntity(a, key, PublicMsgRemindEntity.class));
        // An order not seen before is news as a whole.
        assertEquals(2, MsgRemindHelper.updateRemindEntity(new Order(3, 0), key, PublicMsgRemindEntity.class));

        MsgRemindHelper.markOrderRead(a, key, PublicMsgRemindEntity.class);
        // After a is marked read, only order 3 still counts. Passing b, which is unchanged, just
        // reads the total.
        assertEquals(1, MsgRemindHelper.updateRemindEntity(b, key, PublicMsgRemindEntity.class));
        MsgRemindHelper.removeStaleEntities(orders, key, PublicMsgRemindEntity.class);
        // Order 3 is not in the list, so removeStaleEntities drops it, and nothing has news.
        assertEquals(0, MsgRemindHelper.updateRemindEntity(b, key, PublicMsgRemindEntity.class));

        MsgRemindHelper.clearRemindList(key);
        // With the key cleared, seeding returns true again.
        assertTrue(MsgRemindHelper.initRemindEntities(orders, key, PublicMsgRemindEntity.class));
    }

    @Test
    public void historyOrdersListedUnreadAreRemindedUntilOpenedOrTheTabIsSeen() {
        String key = "historical_prediagnosis_item";
        List<Order> orders = Arrays.asList(new Order(10, 0), new Order(11, 0));
        // In this test the return value follows the tab flag: true while the flag is clear, false
        // after saveOrderIds sets it, and true again after resetFlag.
        assertTrue(MsgRemindHelper.initOrderRemind(orders, key));

        // Only 11 is among the listed orders, and 12 is not. Saving also sets the history tab
        // flag.
        MsgRemindHelper.saveOrderIds(new ArrayList<Long>(Arrays.asList(11L, 12L)), key);
        assertTrue(MsgRemindHelper.isFlagSet("historical_prediagnosis_tab"));
        assertFalse(MsgRemindHelper.initOrderRemind(orders, key));
        assertFalse(orders.get(0).isNeedReminding());
        assertTrue(orders.get(1).isNeedReminding());

        // Removing 11 from the unread ids clears its reminder at the next init.
        MsgRemindHelper.removeUnreadOrderId(11);
        MsgRemindHelper.initOrderRemind(orders, key);
        assertFalse(orders.get(1).isNeedReminding());

        MsgRemindHelper.resetFlag("historical_prediagnosis_tab");
        assertFalse(MsgRemindHelper.isFlagSet("historical_prediagnosis_tab"));
        assertTrue(MsgRemindHelper.initOrderRemind(orders, key));
    }

    @Test
    public void remindersAreKeptPerUser() {
        String key = "underway_physical_json";
        List<Order> orders = Arrays.asList(new Order(1, 1));
        assertTrue(MsgRemindHelper.initRemindEntities(orders, key, PhysicalMsgRemindEntity.class));
        AppSettings.setUserId(4);
        // User 4 has no entries under the same key, so seeding succeeds again.
        assertTrue(MsgRemindHelper.initRemindEntities(orders, key, PhysicalMsgRemindEntity.class));
    }
}
