package com.calrevan.client.ui.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.listener.DataListener;
import com.calrevan.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * The consultation history (ended consultations), a page at a time, for the one screen that
 * listens. A page goes to the listener's onDataReceived; a failure shows its message.
 */
public final class HistoryOrderManager {
    /** Intent extra: which history to show. */
    public static final String EXTRA_TYPE = "history_order_type";
    /** All of the user's ended consultations. */
    public static final int TYPE_NORMAL = 0;
    /** The consultations with one doctor (the "mDoctor" extra). */
    public static final int TYPE_DOCTOR = 1;

    private static final HistoryOrderManager instance = new HistoryOrderManager();

    private DataListener listener;

    public static HistoryOrderManager getInstance() {
        return instance;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    /** Asks for one page (counted from 1), of one doctor's consultations when doctorId is positive. */
    public void loadPage(Context context, int pageNo, int doctorId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pageNo));
        if (doctorId > 0) {
            params.put("did", String.valueOf(doctorId));
        }
        HttpClient2.getInstance().post(context, "/order/get_prediagnosis_order_end_list_page.json", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                if (code != 0) {
                    onError(code, ((JSONObject) data).getString("_msg"));
                }
                if (listener != null) {
                    listener.onDataReceived((JSONObject) data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
