/*
 * Forwards a tap to BasePlayFragment.playFirst. The listener holds only the fragment and is
 * created through the static factory.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * 播放点击监听器
 *
 */
final class PlayClickListener implements View.OnClickListener {

    private final BasePlayFragment fragment;

    private PlayClickListener(BasePlayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BasePlayFragment fragment) {
        return new PlayClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        this.fragment.playFirst();
    }

}
