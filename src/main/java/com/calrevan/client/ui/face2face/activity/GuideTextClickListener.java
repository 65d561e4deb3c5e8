package com.calrevan.client.ui.face2face.activity;

import android.view.View;

/**
 * A tap on the highlighted row of the "my clinic" guide: the guide closes.
 */
final class GuideTextClickListener implements View.OnClickListener {

    private final MyFace2FaceActivity activity;

    GuideTextClickListener(MyFace2FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guidePopup != null) {
            activity.guidePopup.dismiss();
        }
    }
}
