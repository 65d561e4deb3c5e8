package com.calrevan.client.ui.me.activity;

import android.view.View;

import com.calrevan.client.ui.manager.FullDataManager;

/**
 * A page of coin records has come in: the list shows the shared records, the next load asks for
 * the page after it; with no records the status view says so. A failed load offers a reload.
 */
final class KangdaLoadCallback implements FullDataManager.IFullDataRequest {

    private final KangdaMoneyHistoryActivity activity;

    KangdaLoadCallback(KangdaMoneyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(int page, boolean hasNext) {
        activity.hasMore = hasNext;
        activity.pageIndex = page + 1;
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
        activity.listView.setFooterState(hasNext ? 1 : 0);
        if (FullDataManager.getInstance().getRecords().isEmpty()) {
            activity.statusView.showEmpty("还没有康币记录");
        } else {
            activity.statusView.hide();
        }
    }

    @Override
    public void onFailure(String message) {
        activity.listView.onRefreshComplete();
        activity.statusView.showNetError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.statusView.showLoading("正在加载我的康币");
                FullDataManager.getInstance().load(activity, activity.pageIndex);
            }
        });
    }
}
