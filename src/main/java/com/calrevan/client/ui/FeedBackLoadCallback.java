/*
 * Merges each loaded page of reminders into the activity's entities list and advances its
 * pageIndex for the next request. isLoading is cleared and the refresh ends before anything else,
 * so both are reset on failure too. A pageNo of 1 or lower drops the old rows.
 */
package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackEntity;
import com.calrevan.client.ui.callback.DataCallback;

/**
 * A page of the reminders: the first page starts the list again, later pages add to it; an empty
 * list says so.
 */
final class FeedBackLoadCallback implements DataCallback {

    private final ReferralFeedBackNotificationActivity activity;

    FeedBackLoadCallback(ReferralFeedBackNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(JSONObject result) {
        activity.isLoading = false;
        activity.feedbackList.onRefreshComplete();
        if (result == null) {
            activity.statusView.showEmpty(activity.getString(R.string.feedback_load_failed));
            return;
        }
        JSONObject page = result.getJSONObject("page");
        if (page.getIntValue("pageNo") <= 1) {
            activity.entities.clear();
        }
        JSONArray rows = page.getJSONArray("result");
        for (int i = 0; i < rows.size(); i++) {
            // Each row is serialized again by fastjson and parsed by the activity's gson into a
            // ReferralFeedBackEntity.
            activity.entities.add(activity.gson.fromJson(rows.getJSONObject(i).toJSONString(), ReferralFeedBackEntity.class));
        }
        // With more pages, the server's nextPage is used. On the last page pageIndex becomes
        // pageNo plus 1, so page 3 sets 4.
        if (page.getBooleanValue("hasNext")) {
            activity.pageIndex = page.getIntValue("nextPage");
        } else {
            activity.pageIndex = page.getIntValue("pageNo") + 1;
        }
        activity.adapter.notifyDataSetChanged();
        if (activity.entities.isEmpty()) {
            activity.statusView.showEmpty(activity.getString(R.string.feedback_none));
        } else {
            activity.statusView.hide();
        }
    }
}
