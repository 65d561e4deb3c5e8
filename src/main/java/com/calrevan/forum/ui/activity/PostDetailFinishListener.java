/*
 * Closes the post detail screen whichever dialog button is pressed, because confirm and cancel
 * both call finish on the activity.
 */
package com.calrevan.forum.ui.activity;

import com.calrevan.common.view.DialogHelper;

final class PostDetailFinishListener implements DialogHelper.DialogCallback {

    final PostDetailActivity activity;

    PostDetailFinishListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }

    @Override
    public final void onCancel() {
        activity.finish();
    }
}
