package com.calrevan.client.ui.diagnose.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.listener.DataListener;
import com.calrevan.common.bean.DiagnoseInfo;

/**
 * A page of the history arrived: its consultations join the list, which then shows them (or says
 * there are none), and the next page is asked for only while the server has more.
 */
final class HistoryDataListener implements DataListener {
    private final DiagnosisHistoryV4Activity activity;

    HistoryDataListener(DiagnosisHistoryV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReceived(JSONObject content) {
        JSONObject page = content.getJSONObject("page");
        activity.listView.onRefreshComplete();
        if (page == null) {
            activity.showRetry();
            return;
        }
        activity.diagnoseList.addAll(JSON.parseArray(page.getJSONArray("result").toJSONString(), DiagnoseInfo.class));
        activity.hasMore = page.getBooleanValue("hasNext");
        activity.listView.setFooterState(activity.hasMore ? 1 : 0);
        activity.adapter.notifyDataSetChanged();
        if (activity.diagnoseList.isEmpty()) {
            activity.statusView.showEmpty("还没有历史预诊");
        }
    }

    @Override
    public final void onDataLoaded(JSONObject result) {
        onDataReceived(result);
    }
}
