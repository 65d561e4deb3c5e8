package com.calrevan.client.ui.main.activity;

import com.calrevan.client.views.OnRefreshListener;

/** A pull on the talk list loads the services under way again; they come in one page. */
final class TalkListRefreshListener implements OnRefreshListener {
    private final TalkListActivity activity;

    TalkListRefreshListener(TalkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.dataLoader.load(activity, activity.diagnoseListener);
    }

    @Override
    public final void onLoadMore() {
        activity.listView.setFooterState(0);
    }
}
