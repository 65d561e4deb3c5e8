package com.calrevan.client.database;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.database.DatabaseHelper;
import com.calrevan.common.database.OrderMessageStore;

import java.util.List;

/**
 * The older name of the app's session store of orders and messages (built as
 * {@link OrderMessageStore} over {@link DatabaseHelper}).
 */
public final class AppSessionManager {

    /** The messages kept for the order. */
    public static List<BaseMessage> getCachedMessages(long orderId) {
        return OrderMessageStore.getMessages(orderId);
    }

    /** Drops the draft order and its messages. */
    public static void clearDraftOrder() {
        OrderMessageStore.deleteDraftOrder();
    }

    public static void clearDraftMessages() {
        OrderMessageStore.deleteDraftMessage();
    }

    /** Closes the store's open database; the next read or write opens it again. */
    public static void release() {
        DatabaseHelper.getInstance().close();
    }
}
