package com.calrevan.client.ui.manager;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.callback.DataCallback;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/** The user's reminders from doctors (follow-ups, treatment questions), a page at a time. */
public final class FeedBackManager {

    public void loadFeedBacks(int page, final DataCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(page));
        HttpClient2.getInstance().post(EkuApplication.appContext, "/doctor_review_feed_back/list.json", params,
                new TreatmentManager.Reply(callback::onDataLoaded));
    }
}
