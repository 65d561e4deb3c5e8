/*
 * Receives each page of the filtered doctor list into the activity's shared doctors list, which
 * the adapter displays. hasMore tells the activity whether another page exists. onFinish ends the
 * pull-to-refresh whatever the outcome.
 */
package com.calrevan.client.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.utils.MessageUtils;

import eku.framework.http.HttpCallback;

/**
 * A page of the filtered doctors: the first page starts the list again, later pages add to it; an
 * empty list says so, a failure offers to try again.
 */
class DoctorDataListener implements HttpCallback {

    final DoctorFiltrateActivity activity;

    DoctorDataListener(DoctorFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        activity.doctorListView.onRefreshComplete();
    }

    @Override
    public <T> void onSuccess(int code, T data) {
        JSONObject reply = (JSONObject) data;
        if (code != 0) {
            activity.statusView.showEmpty(MessageUtils.getMsg(reply));
            return;
        }
        JSONObject page = reply.getJSONObject("page");
        // A pageNo of 1 or lower means a fresh load, so the old rows are dropped. Page 2 with
        // three doctors appends them after the earlier rows.
        if (page.getIntValue("pageNo") <= 1) {
            activity.doctors.clear();
        }
        activity.doctors.addAll(JSON.parseArray(page.getJSONArray("result").toJSONString(), Doctor.class));
        activity.hasMore = page.getBooleanValue("hasNext");
        activity.doctorAdapter.notifyDataSetChanged();
        // Emptiness is checked after merging, so an empty later page keeps the earlier rows on
        // screen.
        if (activity.doctors.isEmpty()) {
            activity.statusView.showEmpty(activity.getString(R.string.doctor_filter_none));
        } else {
            activity.statusView.hide();
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        // Any transport error swaps the list for a retry view that is tied to this activity.
        activity.statusView.showNetError(new NoNetworkRetryListener(activity));
    }
}
