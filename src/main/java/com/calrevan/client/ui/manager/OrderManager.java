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
 * A consultation's details for the older feedback screens (getInstance().loadOrderDetail), and the
 * user's last ended consultation, for the talk list's bottom bar: start() asks for the first
 * page of the history (/order/get_prediagnosis_order_end_list_page.json) and hands its newest
 * consultation (null when there is none) to the listener.
 */
public class OrderManager {

    private static final OrderManager instance = new OrderManager();

    /** The one the older feedback screens ask for a consultation's details. */
    public static OrderManager getInstance() {
        return instance;
    }

    /** A consultation's details (the reply's "info"), for the listener; null when they cannot be read. */
    public void loadOrderDetail(long orderId, final com.calrevan.client.ui.listener.BaseDataListener detailListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(com.calrevan.client.EkuApplication.appContext, "/order/info_simple.json", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                detailListener.onDataLoaded(code == 0 ? (JSONObject) data : null);
            }

            @Override
            public void onError(int code, String msg) {
                detailListener.onDataLoaded(null);
            }

            @Override
            public void onFinish() {
            }
        });
    }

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
