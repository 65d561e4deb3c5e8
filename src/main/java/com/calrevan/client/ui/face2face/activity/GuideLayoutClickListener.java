package com.calrevan.client.ui.face2face.activity;

import android.view.View;

/**
 * A tap anywhere on the "my clinic" guide: the guide closes.
 */
final class GuideLayoutClickListener implements View.OnClickListener {

    private final MyFace2FaceActivity activity;

    GuideLayoutClickListener(MyFace2FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guidePopup != null) {
            activity.guidePopup.dismiss();
        }
    }
}
