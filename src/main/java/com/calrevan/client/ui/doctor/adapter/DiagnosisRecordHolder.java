package com.calrevan.client.ui.doctor.adapter;

import android.widget.TextView;

/**
 * The views of a row of my consultations with a doctor (MyDiagnosisRecordAdapter).
 */
final class DiagnosisRecordHolder {
    TextView nameView;
    TextView ageView;
    TextView tagsView;
    TextView timeView;
}
