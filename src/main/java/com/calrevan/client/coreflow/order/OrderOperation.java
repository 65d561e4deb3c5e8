/*
 * Sends order actions to the server: each public method posts one form field holding the order id,
 * as a decimal string, to a fixed JSON endpoint through ApiClient and passes the parsed reply to
 * the caller's OrderListener. Replies arrive through JsonResponseHandler callbacks, where a
 * success goes to confirm and a transport or server failure only shows its message as a long toast
 * on the application context. The methods differ in the parameter name, the endpoint and whether a
 * non-zero result code still reaches the listener.
 */
package com.calrevan.client.coreflow.order;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.http.JsonResponseHandler;
import com.calrevan.utils.StringUtils;
import com.loopj.android.http.RequestParams;

public class OrderOperation {
    public void closeOrder(long orderId, final OrderListener listener) {
        RequestParams params = new RequestParams();
        // This endpoint takes the id under the key "id", while the other three methods send it as
        // "orderId".
        params.put("id", String.valueOf(orderId));
        String url = "/order/close_night_order.json";
        ApiClient.post(url, params, new JsonResponseHandler() {

            @Override
            public void requestStart() {

            }

            @Override
            public void requestFinish() {

            }

            @Override
            public void requestSuccess(int code, JSONObject response) {
                // A non-zero code is dropped here: the listener gets nothing and no message is
                // shown.
                if (code == 0) {
                    listener.confirm(response);
                }
            }

            @Override
            public void requestFailure(int code, String msg) {
                Context context = EkuApplication.appContext;
                if (context != null) {
                    Toast.makeText(
                            EkuApplication.appContext, msg, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    public void confirmNightOrder(long orderId, final OrderListener listener){
        RequestParams params = new RequestParams();
        params.put("orderId", String.valueOf(orderId));
        ApiClient.post("/order/user_confirm_commit_order.json", params, new JsonResponseHandler() {
            @Override
            public void requestStart() {

            }

            @Override
            public void requestFinish() {

            }

            @Override
            public void requestSuccess(int code, JSONObject json) {
                // Unlike closeOrder, confirm is called for every code, so the listener has to
                // check the result itself.
                listener.confirm(json);
            }

            @Override
            public void requestFailure(int code, String msg) {
                Context context = EkuApplication.appContext;
                if (context != null) {
                    Toast.makeText(EkuApplication.appContext, msg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void changeDoctor(long orderId, final OrderListener listener){
        RequestParams params = new RequestParams();
        params.put("orderId", String.valueOf(orderId));
        ApiClient.post("/order/appoint_order_change_other_doctors.json", params, new JsonResponseHandler() {
            @Override
            public void requestStart() {

            }

            @Override
            public void requestFinish() {

            }

            @Override
            public void requestSuccess(int code, JSONObject json) {
                // Here too confirm runs whatever the code is.
                listener.confirm(json);
            }

            @Override
            public void requestFailure(int code, String msg) {
                Context context = EkuApplication.appContext;
                if (context != null) {
                    Toast.makeText(EkuApplication.appContext, msg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void stillWaitting(long orderId, final OrderListener listener){
        RequestParams params = new RequestParams();
        params.put("orderId", String.valueOf(orderId));
        ApiClient.post("/order/appoint_order_time_out_continue_to_wait.json", params, new JsonResponseHandler() {
            @Override
            public void requestStart() {

            }

            @Override
            public void requestFinish() {

            }

            @Override
            public void requestSuccess(int code, JSONObject json) {
                // Code 0 passes the reply on; any other code shows the server's "_msg" text as a
                // short toast instead, and shows nothing when that text is empty.
                if (code == 0){
                    listener.confirm(json);
                }else {
                    String msg = json.getString("_msg");
                    if (!StringUtils.isEmpty(msg)){
                        Toast.makeText(EkuApplication.appContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void requestFailure(int code, String msg) {
                Context context = EkuApplication.appContext;
                if (context != null) {
                    Toast.makeText(EkuApplication.appContext, msg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Callback for the operations above; confirm receives the reply JSON object.
     */
    public interface OrderListener {
        void confirm(JSONObject json);
        void close();
    }
}
