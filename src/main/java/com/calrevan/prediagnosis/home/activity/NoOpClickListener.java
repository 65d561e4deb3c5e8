/*
 * Click listener that ignores every click; the activity it holds is never read.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 空操作 */
final class NoOpClickListener implements View.OnClickListener {
    final TalkActivity activity;

    NoOpClickListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        /** do nothing */
    }
}
