/*
 * Receives the events of a diagnose action: progress with a tag, a start-or-end flag and a request
 * type, the result with an Intent, failure, refresh and dismiss.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Intent;

import com.calrevan.common.bean.DiagnoseInfo;

public interface DiagnoseActionListener {

    public void onProgress(long tag, int startOrEnd, int requestType);

    public void onDiagnoseResult(DiagnoseInfo diagnoseInfo, Intent intent);

    public void onFailure(int code, String message);

    public void onRefresh();

    public void onDismiss();
}
