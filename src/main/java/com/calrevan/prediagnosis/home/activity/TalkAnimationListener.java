/*
 * Animation listener that acts only when the animation ends. It removes the recording animation
 * entry, refreshes the list, clears the list view's animation and re-enables the talk layout.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.animation.Animation;

/** 对话动画播放结束监听 */
final class TalkAnimationListener implements Animation.AnimationListener {
    final TalkActivity activity;

    TalkAnimationListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override public final void onAnimationStart(Animation animation) {
        /** do nothing */
    }

    @Override public final void onAnimationEnd(Animation animation) {
        activity.messageCollection.removeRecordAnimMsg();
        activity.msgAdapter.notifyDataSetChanged();
        activity.talkListView.clearAnimation();
        // Re-enabled last, once the list no longer shows the animation entry.
        activity.talkLayout.setEnabled(true);
    }

    @Override public final void onAnimationRepeat(Animation animation) {
        /** do nothing */
    }
}
