/*
 * Dialog callback that logs the user's choice as click event 51 with a "do" entry and, on confirm,
 * also opens the app's settings.
 */
package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.utils.AppSettingsHelper;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.view.DialogHelper;

import java.util.HashMap;

final class QuestionConfirmDialogCallback implements DialogHelper.DialogCallback {
    final QuestionFragment fragment;

    QuestionConfirmDialogCallback(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        HashMap<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("do", "去开启");
        ClickEventUtils.onEvent(51, keyValues);
        AppSettingsHelper.openAppSettings();
    }

    @Override
    public final void onCancel() {
        // Cancel logs the same event id with a different "do" value and does nothing else.
        HashMap<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("do", "关闭");
        ClickEventUtils.onEvent(51, keyValues);
    }
}
