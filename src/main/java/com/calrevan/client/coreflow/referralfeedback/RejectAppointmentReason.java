/*
 * Posts an appointment refusal, made of the appointment id and a reason text, to the
 * reject-reservation endpoint and passes the server's JSON reply to the given listener.
 */
package com.calrevan.client.coreflow.referralfeedback;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.http.JsonResponseHandler;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.ui.listener.DataListener;
import com.calrevan.client.ui.manager.BaseDataManager;
import com.loopj.android.http.RequestParams;

/**
 * @Description: 拒绝约诊数据层
 */
public final class RejectAppointmentReason extends BaseDataManager {

    /**
     * 拒绝约诊
     *
     * @param id               约诊单号
     * @param notSignReason    拒绝原因
     * @param dataListener     请求成功后的回调
     */
    public final void commitRejectReason(long id, String notSignReason, final DataListener dataListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        requestParams.put("notSignReason", notSignReason);

        // Only a successful reply reaches the listener, because the start, finish and failure
        // callbacks are empty; on failure the caller hears nothing.
        ApiClient.post(AppConfig.REJECT_RESERVATION_URL, requestParams, new JsonResponseHandler() {

            @Override
            public void requestStart() {

            }

            @Override
            public void requestFinish() {

            }

            @Override
            public void requestSuccess(int statusCode, JSONObject resultJson) {
                // A null listener is allowed: the request is still sent and the reply is dropped.
                if (dataListener != null) {
                    dataListener.onDataLoaded(resultJson);
                }
            }

            @Override
            public void requestFailure(int statusCode, String message) {

            }
        });
    }

}
