package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Click listener that switches the doctor detail screen to its appraise tab. Instances come only
 * from create, because the constructor is private.
 */
final class DoctorDetailQuestionListener implements View.OnClickListener {

    private final DoctorDetailNewActivity activity;

    private DoctorDetailQuestionListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorDetailNewActivity activity) {
        return new DoctorDetailQuestionListener(activity);
    }

    @Override public final void onClick(View view) {
        activity.showAppraiseTab();
    }
}
