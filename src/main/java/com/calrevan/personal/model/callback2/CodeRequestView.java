/*
 * Screen side of validate code requests, fed by CodeRequestPresenter.
 */
package com.calrevan.personal.model.callback2;

public interface CodeRequestView {

    void onSendCodeStart();

    void onSendCodeError(String msg);

    void onSendCodeResult(int code, String msg);
}
