package com.calrevan.client.ui.main.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.adapter.MyDiagnosingAdapter;
import com.calrevan.client.ui.callback.DataCallback;
import com.calrevan.common.bean.DiagnoseInfo;

/**
 * The services under way arrived: the consultations among them (the draft first) fill the list, an
 * empty list shows its empty view, and the bottom bar's last consultation is asked for. A failure
 * (a reply whose code is not 0) hides the list and offers a retry.
 */
final class DiagnoseListCallback implements DataCallback {
    private final TalkListActivity activity;

    DiagnoseListCallback(TalkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataLoaded(JSONObject result) {
        activity.listView.onRefreshComplete();
        if (result.getIntValue("code") != 0) {
            activity.showLoadFailed();
            return;
        }
        activity.diagnoses.clear();
        DiagnoseInfo draft = activity.loadDraftDiagnose();
        if (draft != null) {
            activity.diagnoses.add(draft);
        }
        JSONArray orders = result.getJSONArray("orders");
        for (int i = 0; orders != null && i < orders.size(); i++) {
            if (orders.getJSONObject(i).getIntValue("serviceOrderType") == 1) {
                activity.diagnoses.add(JSON.parseObject(orders.getJSONObject(i).toJSONString(), DiagnoseInfo.class));
            }
        }
        if (activity.adapter == null) {
            activity.adapter = new MyDiagnosingAdapter(activity.diagnoses);
            activity.listView.setAdapter(activity.adapter);
        }
        activity.refreshList();
        activity.listView.setFooterState(0);
        activity.statusView.hide();
        activity.listView.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(activity.diagnoses.isEmpty() ? View.VISIBLE : View.GONE);
        activity.startOrderManager();
    }
}
