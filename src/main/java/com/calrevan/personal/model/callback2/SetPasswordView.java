/*
 * Screen side of password setting; SetPasswordPresenter calls showLoading on start.
 */
package com.calrevan.personal.model.callback2;

public interface SetPasswordView {
    void showLoading();
    void onSetPasswordError(String error);
    void onSetPasswordResult(int status_code, String error);
    void showMessage(String msg);
}
