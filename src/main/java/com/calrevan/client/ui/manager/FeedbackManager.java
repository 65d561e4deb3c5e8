package com.calrevan.client.ui.manager;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.listener.BaseDataListener;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's reminders from doctors (follow-ups, treatment questions), a page at a time; the
 * doctor's question how a treatment went: its details (the doctor, the consultations with him),
 * and the user's answer (1, 2 or 3) on the consultation.
 */
public final class FeedbackManager {

    public void loadFeedBacks(int page, BaseDataListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(page));
        HttpClient2.getInstance().post(EkuApplication.appContext, "/doctor_review_feed_back/list.json", params,
                new TreatmentManager.Reply(listener));
    }

    public void loadFeedback(long feedbackId, BaseDataListener listener) {
        new TreatmentManager().loadFeedBackDetail(feedbackId, listener);
    }

    public void submitFeedback(long orderId, int status, BaseDataListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(orderId));
        params.put("status", String.valueOf(status));
        HttpClient2.getInstance().post(EkuApplication.appContext, "/doctor_review_feed_back/treatment_feedback.json", params,
                new TreatmentManager.Reply(listener));
    }
}
