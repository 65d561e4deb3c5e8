/*
 * Navigates from a Context either to a diagnose page by id or to a consult by recommended-doctor
 * id.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;

public interface DiagnoseNavigator {
    void navigateToDiagnose(Context context, long adInfoId);

    void navigateToConsult(Context context, long recommendDoctorId);
}
