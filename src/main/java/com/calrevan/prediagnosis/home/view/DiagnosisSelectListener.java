/*
 * Callback for diagnosis selection: a reset, a chosen DiagnoseInfo together with the returned
 * Intent data, and informational and error messages.
 */
package com.calrevan.prediagnosis.home.view;

import android.content.Intent;

import com.calrevan.common.bean.DiagnoseInfo;

public interface DiagnosisSelectListener {

    void onReset();

    void onDiagnoseSelected(DiagnoseInfo info, Intent data);

    void showMessage(String message);

    void showError(String message);
}
