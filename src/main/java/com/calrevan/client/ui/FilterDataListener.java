package com.calrevan.client.ui;

/** A page of the doctors of the filter asked for again: shown as any page of the list. */
final class FilterDataListener extends DoctorDataListener {

    FilterDataListener(DoctorFiltrateActivity activity) {
        super(activity);
    }
}
