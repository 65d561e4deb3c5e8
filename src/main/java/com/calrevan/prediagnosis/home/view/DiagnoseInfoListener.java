/*
 * Callback for a diagnose selection flow: either a chosen DiagnoseInfo, or a cancellation with or
 * without a message.
 */
package com.calrevan.prediagnosis.home.view;

import com.calrevan.common.bean.DiagnoseInfo;

public interface DiagnoseInfoListener {
    void onDiagnoseSelected(DiagnoseInfo info);

    void onCancelWithMessage(String msg);

    void onCancel();
}
