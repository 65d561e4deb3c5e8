/*
 * Runs StatsHelper.flush with the stored context when executed, so a flush can be queued as a
 * Runnable.
 */
package api;

import android.content.Context;

final class LogFlushTask implements Runnable {
    final Context context;

    LogFlushTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        StatsHelper.flush(context);
    }
}
