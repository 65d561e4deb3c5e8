/*
 * CountDownTimer that ticks once a second for a FanshapedProgress. Each tick adds one to the
 * view's elapsed count, which drives the sector, and passes the remaining whole seconds as the
 * displayed countdown. On finish it hides the dial and shows the waiting icon in the given
 * ImageView.
 */
package com.calrevan.prediagnosis.home.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.calrevan.prediagnosis.R;

final class FanshapedCountDownTimer extends CountDownTimer {
    final FanshapedProgress progress;
    final ImageView imageView;

    FanshapedCountDownTimer(FanshapedProgress fanshapedProgress, long leaveSeconds, ImageView imageView) {
        super(leaveSeconds, 1000L);
        progress = fanshapedProgress;
        this.imageView = imageView;
    }

    @Override
    public void onTick(long current) {
        progress.elapsedSeconds += 1;
        progress.setTime(progress.elapsedSeconds);
        // current is the milliseconds left, so 90500 becomes 90 seconds; setProgress also posts
        // the redraw.
        progress.setProgress((int) (current / 1000));
    }

    @Override
    public void onFinish() {
        imageView.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.consult_wait_icon);
    }
}
