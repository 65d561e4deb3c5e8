/*
 * Forwards a tap to BasePlayFragment.playSecond. The listener holds only the fragment and is
 * created through the static create factory.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * 第二个播放按钮点击监听器
 *
 */
final class PlaySecondClickListener implements View.OnClickListener {

    private final BasePlayFragment fragment;

    private PlaySecondClickListener(BasePlayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BasePlayFragment fragment) {
        return new PlaySecondClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        this.fragment.playSecond();
    }

}
