/*
 * Closes the clinic intro popup on the doctor detail activity; it pairs with the show-intro
 * listener, which opens the same popup through a separate activity method.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DetailDismissIntroClickListener implements View.OnClickListener {
    private final DoctorDetailNewActivity activity;

    private DetailDismissIntroClickListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorDetailNewActivity activity) {
        return new DetailDismissIntroClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.dismissClinicIntroPopup();
    }
}
