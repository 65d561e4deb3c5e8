package com.calrevan.forum.ui.activity;

import android.view.View;

/**
 * Click handler that opens the image-picking dialog; instances come only from create.
 */
final class ThirdActionClickListener implements View.OnClickListener {
    private final ReplyActivtiy activity;

    private ThirdActionClickListener(ReplyActivtiy activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ReplyActivtiy activity) {
        return new ThirdActionClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.showPickImageDialog();
    }
}
