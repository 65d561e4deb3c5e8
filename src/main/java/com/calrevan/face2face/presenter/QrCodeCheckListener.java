package com.calrevan.face2face.presenter;

import android.content.Context;

/**
 * Implemented by QrCodeCheckPresenter; both checks report through the same QrCodeCheckCallback hooks.
 */
public interface QrCodeCheckListener {

    void checkQrCode(Context context, String qrCode, long orderId, String guideTime);

    void preCheckQrCode(Context context, long meetsId);
}
