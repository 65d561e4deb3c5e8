/*
 * Counts down once per second on the detail screen's dial-confirm text, then re-enables that text
 * with a dial-back icon and label.
 */
package com.calrevan.face2face.activity;

import android.os.CountDownTimer;
import android.text.Html;

import com.calrevan.face2face.R;

final class FaceDetailCountdownTimer extends CountDownTimer {
    final Html.ImageGetter imageGetter;
    final Face2FaceDetailActivity detailActivity;

    FaceDetailCountdownTimer(Face2FaceDetailActivity detailActivity, long millisInFuture, Html.ImageGetter imageGetter) {
        super(millisInFuture, 1000);
        this.detailActivity = detailActivity;
        this.imageGetter = imageGetter;
    }

    @Override
    public final void onTick(long time) {
        // time is the milliseconds left, so 4500 shows as 4 through integer division.
        detailActivity.dialConfirmText.setText(String.format(detailActivity.getString(R.string.second), time / 1000));
    }

    @Override
    public final void onFinish() {
        detailActivity.dialConfirmText.setEnabled(true);
        // The img src is the numeric drawable id, which FaceDetailImageGetter parses back into a
        // Drawable.
        detailActivity.dialConfirmText.setText(Html.fromHtml("<img src=\"" + R.drawable.face2face_phone_dial_back + "\">" + detailActivity.getString(R.string.face2face_face_dial_back), imageGetter, null));
    }
}
