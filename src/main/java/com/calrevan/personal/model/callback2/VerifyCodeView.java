/*
 * Screen side of validate code sending, fed by VerifyCodePresenter.
 */
package com.calrevan.personal.model.callback2;

public interface VerifyCodeView {
    void onVerifyCodeStart();
    void onVerifyCodeResult(int status_code, String error) ;
    void showMessage(String message);
    void onVerifyCodeFailure(String msg);
}
