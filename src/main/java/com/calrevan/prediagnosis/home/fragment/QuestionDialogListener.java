/*
 * Dialog callback for QuestionFragment's recording prompt. Confirm hands over to
 * confirmAudioRecord, while cancel only logs click event 21 with "do" set to 取消.
 */
package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.view.DialogHelper;

import java.util.HashMap;

/**
 * 对话框监听器
 *
 */
final class QuestionDialogListener implements DialogHelper.DialogCallback {

    final QuestionFragment fragment;

    QuestionDialogListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        this.fragment.confirmAudioRecord();
    }

    @Override
    public final void onCancel() {
        HashMap<String, String> pramsMap = new HashMap<String, String>();
        pramsMap.put("do", "取消");
        ClickEventUtils.onEvent(21, pramsMap);
    }

}
