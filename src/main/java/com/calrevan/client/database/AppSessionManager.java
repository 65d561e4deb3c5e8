package com.calrevan.client.database;

import com.calrevan.common.database.DatabaseHelper;

/**
 * The older name of the app's session store of orders and messages (built as
 * {@code common.database.OrderMessageStore} over {@link DatabaseHelper}).
 */
public final class AppSessionManager {

    /** Closes the store's open database; the next read or write opens it again. */
    public static void release() {
        DatabaseHelper.getInstance().close();
    }
}
