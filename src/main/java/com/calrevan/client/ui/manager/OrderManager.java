package com.calrevan.client.ui.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.DiagnoseInfo;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * The user's last ended consultation, for the talk list's bottom bar: start() asks for the first
 * page of the history (/order/get_prediagnosis_order_end_list_page.json) and hands its newest
 * consultation (null when there is none) to the listener.
 */
public class OrderManager {

    /** Told the last ended consultation once it is known. */
    public interface LastOrderListener {
        void onLastOrder(DiagnoseInfo lastOrder);
    }

    private LastOrderListener listener;
    private DiagnoseInfo lastOrder;

    public void setListener(LastOrderListener listener) {
        this.listener = listener;
    }

    public DiagnoseInfo getLastOrder() {
        return lastOrder;
    }

    public void start(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", "1");
        HttpClient2.getInstance().post(context, "/order/get_prediagnosis_order_end_list_page.json", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                JSONObject page = ((JSONObject) data).getJSONObject("page");
                JSONArray result = page == null ? null : page.getJSONArray("result");
                lastOrder = result == null || result.isEmpty() ? null
                        : JSON.parseObject(result.getJSONObject(0).toJSONString(), DiagnoseInfo.class);
                if (listener != null) {
                    listener.onLastOrder(lastOrder);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
