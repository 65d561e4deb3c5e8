/*
 * Sends two server requests about an order through ApiClient and hands each successful JSON
 * response to the caller's BaseDataListener. apply posts the order id to the path held in
 * AppConfig.APPLY_APPOINTMENT_PATH, while detectDistance posts a did together with the order id to
 * a fixed distance-info path. The two calls share no state and can be made in any order. Their
 * start, finish and failure callbacks do nothing, so a caller hears only of success.
 */
package com.calrevan.client.coreflow.referralfeedback;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.http.RequestCallback;
import com.calrevan.client.ui.listener.BaseDataListener;
import com.calrevan.client.ui.manager.BaseManager;
import com.loopj.android.http.RequestParams;

public class ApplyAppointment extends BaseManager {
    /**
     * 
     * <pre>Function Description:申请预约</pre>
     *
     * @param orderId
     * @param listener
     */
    public void apply(long orderId, final BaseDataListener listener) {
        // A new params object is built on each call, so no values from an earlier request carry
        // over.
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId", orderId);
        ApiClient.request(AppConfig.APPLY_APPOINTMENT_PATH,
                requestParams,
                new RequestCallback() {

                    @Override
                    public void requestSuccess(int responseCode, final JSONObject jsonObject) {
                        // A null listener is allowed; the response is then simply dropped.
                        if (listener != null) {
                            listener.onDataLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void requestStart() {
                    }

                    @Override
                    public void requestFinish() {
                    }

                    // Failures are swallowed here: onDataLoaded is never called, so a caller
                    // waiting on the listener gets no signal.
                    @Override
                    public void requestFailure(final int code, final String errorMsg) {
                    }
                });
    }

    /**
     * 
     * 获取距离信息
     * 
     * @param did
     * @param orderId 订单ID
     * @param listener
     */
    public void detectDistance(final int did, final long orderId, final BaseDataListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("did", did);
        requestParams.put("orderId", orderId);
        // Unlike apply, this path is a literal rather than an AppConfig constant.
        ApiClient.request("/reservation_plus/distance_info.json", requestParams, new RequestCallback() {

            @Override
            public void requestSuccess(int responseCode, final JSONObject jsonObject) {
                if (listener != null) {
                    listener.onDataLoaded(jsonObject);
                }
            }

            @Override
            public void requestStart() {
            }

            @Override
            public void requestFinish() {
            }

            // As in apply, a failed request reaches neither the listener nor the user.
            @Override
            public void requestFailure(final int code, final String errorMsg) {
            }
        });
    }
}
