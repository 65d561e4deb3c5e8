/*
 * Contract for a diagnose detail view: open it by id with a Context, show a DiagnoseInfo or an
 * error message, and refresh it.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;

import com.calrevan.common.bean.DiagnoseInfo;

public interface DiagnoseDetailCallback {

    void refreshDetail();

    void openDetail(Context context, long adInfoId);

    void showDetail(DiagnoseInfo diagnoseInfo);

    void showDetailError(String error);

}
