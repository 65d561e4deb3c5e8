/*
 * Dialog callback whose confirm closes the keyboard and the verification panel, switches to
 * verification-code login, and copies the typed phone number into both mobile fields. Cancel does
 * nothing.
 */
package com.calrevan.personal.activity;

import com.calrevan.common.view.DialogHelper;

final class LoginDialogCallback implements DialogHelper.DialogCallback {

    final LoginActivity activity;

    LoginDialogCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.hideKeyboard();
        activity.hideVerificationPanel();
        activity.showVerificationLogin();
        // 把手机号同步到验证码登录的两个输入框
        activity.mobileEdit.setText(activity.phoneEdit.getText());
        activity.mobileEditCopy.setText(activity.phoneEdit.getText());
    }

    @Override
    public final void onCancel() {
    }

}
