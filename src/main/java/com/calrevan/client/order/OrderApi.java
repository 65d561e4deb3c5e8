/*
 * Static entry points that send order requests through the shared HttpClient2 instance, each
 * wrapping the caller's listener in an adapter that unpacks the JSON reply. Order ids are sent as
 * decimal strings; only cancelOrder passes a Context, the others pass null.
 */
package com.calrevan.client.order;

import android.content.Context;

import com.calrevan.client.order.im.YxLoginListener;
import com.calrevan.prediagnosis.home.callback.ConsultCallback;
import com.calrevan.prediagnosis.home.callback.PayCallback;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class OrderApi {

    /**
     * 取消订单
     */
    public static void cancelOrder(Context context, long orderId, ConsultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(orderId));

        HttpClient2.getInstance().post(context, "/account_rmb/cancel_order.json",
                params, new CancelOrderCallback(callback));
    }

    /**
     * 获取订单等待室信息
     */
    public static void getOrderWaitingRoomInfo(long orderId, PayCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(orderId));

        HttpClient2.getInstance().post(null, "/order/get_order_waiting_room_info.json",
                params, new WaitingRoomCallback(callback));
    }

    /**
     * 获取体检订单详情
     */
    public static void getOrderDetail(long orderId, PayCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // The detail endpoint names the parameter "id" and uses GET, unlike the other calls, which
        // post "orderId".
        map.put("id", String.valueOf(orderId));
        HttpClient2.getInstance().get(null, "/health-check/order/detail.json", map,
                new OrderDetailCallback(callback));
    }

    public static void getYxLoginInfo(YxLoginListener listener) {
        // No parameters are sent; LoginInfoCallback passes the result on only for action 0.
        HttpClient2.getInstance().post(null, "/user/yx/info.json", null, new LoginInfoCallback(listener));
    }
}
