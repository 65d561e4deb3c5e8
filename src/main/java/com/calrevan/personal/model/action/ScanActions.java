/*
 * Scan handling, implemented by QrCodePresenter; release drops its view reference.
 */
package com.calrevan.personal.model.action;

import android.content.Context;

public interface ScanActions {
    void scan(Context context, String content);

    void handleScanUrl(Context context, String url);

    void release();
}
