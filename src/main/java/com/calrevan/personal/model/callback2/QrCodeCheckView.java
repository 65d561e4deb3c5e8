/*
 * Events a QR code check reports to its screen; onCodeAccepted receives the accepted code's id.
 */
package com.calrevan.personal.model.callback2;

public interface QrCodeCheckView {
    void onRequestStart();
    void onFailure(String e);
    void onSuccess(String t);
    void onFinish();
    void onCodeAccepted(long spyQrCodeId);
    void onCodeInvalid();
    void onCancelError(String e);
    void onRetry();
}
