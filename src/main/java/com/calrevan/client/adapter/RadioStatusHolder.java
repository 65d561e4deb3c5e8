package com.calrevan.client.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The views of the status row of a follow-up: the group of three answers.
 */
class RadioStatusHolder {
    final TreatmentAdapter adapter;
    RadioGroup group;
    RadioButton first;
    RadioButton second;
    RadioButton third;

    RadioStatusHolder(TreatmentAdapter adapter) {
        this.adapter = adapter;
    }
}
