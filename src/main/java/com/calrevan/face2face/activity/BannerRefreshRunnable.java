/*
 * Re-wraps the registration hint when run, feeding the hint's current text back through the
 * wrapping helper together with the type label and the bar.
 */
package com.calrevan.face2face.activity;

import android.view.View;

import com.calrevan.face2face.widgets.TextWrapUtil;

final class BannerRefreshRunnable implements Runnable {
    final Face2FaceDetailActivity activity;

    BannerRefreshRunnable(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Acts only while the registration bar is visible.
        if (this.activity.registrationBar.getVisibility() == View.VISIBLE) {
            // The hint is made visible before its current text is read and handed to the wrapping
            // helper.
            this.activity.registrationHintText.setVisibility(View.VISIBLE);
            String warpp = this.activity.registrationHintText.getText().toString();
            TextWrapUtil.setWrappedText(this.activity, warpp, this.activity.registrationTypeText, this.activity.registrationHintText, this.activity.registrationBar);
        }
    }
}
