/*
 * Two-second timer whose ticks do nothing. When it finishes, it clears the activity's timer
 * reference and reveals the developer info layout if checkVersionClickCount is above 3, so four or
 * more clicks are needed, then resets the count to 0.
 */
package com.calrevan.personal.activity;

import android.os.CountDownTimer;
import android.view.View;

final class MoreDelayTimer extends CountDownTimer {

    final MoreActivity activity;

    MoreDelayTimer(MoreActivity activity) {
        super(2000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        activity.countDownTimer = null;
        if (activity.checkVersionClickCount > 3) {
            activity.developInfoLayout.setVisibility(View.VISIBLE);
        }

        activity.checkVersionClickCount = 0;
    }

}
