package com.calrevan.client.ui.manager;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.listener.BaseDataListener;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's appointments (the add-on registrations they agreed to), a page at a time, and a
 * follow-up reminder's details. The listener gets the reply's data, or null when the request failed (the failure is shown).
 */
public final class TreatmentManager {

    public void loadReservations(int page, BaseDataListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(page));
        HttpClient2.getInstance().post(EkuApplication.appContext, "/reservation_plus/my_list.json", params, new Reply(listener));
    }

    /** A follow-up reminder: the doctor, the user's consultations with him and their number. */
    public void loadFeedBackDetail(long feedbackId, BaseDataListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(feedbackId));
        HttpClient2.getInstance().post(EkuApplication.appContext, "/doctor_review_feed_back/detail.json", params, new Reply(listener));
    }

    /** Hands a reply to the listener: its data when the server answered code 0, else null. */
    public static final class Reply implements HttpCallback {

        private final BaseDataListener listener;

        public Reply(BaseDataListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public <T> void onSuccess(int code, T data) {
            if (code == 0) {
                listener.onDataLoaded((JSONObject) data);
            } else {
                ToastUtils.showToast(MessageUtils.getMsg((JSONObject) data));
                listener.onDataLoaded(null);
            }
        }

        @Override
        public void onError(int errCode, String msg) {
            ToastUtils.showToast(msg);
            listener.onDataLoaded(null);
        }
    }
}
