/*
 * When tapped, finishes the activity it was built with; nothing is saved or reloaded first.
 */
package com.calrevan.client.ui.main.activity;

import android.view.View;

/** 返回: closes the talk list. */
final class TalkListBackListener implements View.OnClickListener {
    private final TalkListActivity activity;

    TalkListBackListener(TalkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
