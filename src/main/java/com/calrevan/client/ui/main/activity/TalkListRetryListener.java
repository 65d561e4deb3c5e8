/*
 * Runs the talk list load again from the status view, after a failed load.
 */
package com.calrevan.client.ui.main.activity;

import android.view.View;

/** 重试: the list loads again. */
final class TalkListRetryListener implements View.OnClickListener {
    private final TalkListActivity activity;

    TalkListRetryListener(TalkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The status view shows loading with an empty message until the reply's callback changes
        // it.
        activity.statusView.showLoading("");
        activity.dataLoader.load(activity, activity.diagnoseListener);
    }
}
