package com.calrevan.client.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one treatment row of a follow-up: name, symptom, medicine and the row.
 */
class TreatmentHolder {
    final TreatmentAdapter adapter;
    LinearLayout container;
    TextView nameText;
    TextView symptomText;
    TextView medicineText;

    TreatmentHolder(TreatmentAdapter adapter) {
        this.adapter = adapter;
    }
}
