/*
 * Asks the server whether a review exists for a given did and passes the JSON reply to a listener.
 * Unlike the order requests in ApplyAppointment, a failure is shown to the user as a long toast
 * carrying the server's description, as long as the application context is available.
 */
package com.calrevan.client.coreflow.referralfeedback;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.http.RequestCallback;
import com.calrevan.client.ui.listener.BaseDataListener;
import com.loopj.android.http.RequestParams;

/**
 * 
 * <pre>
 * Class info：检查审核状态Class
 * ClassName: ReferralFeedOrder.
 * </pre>
 */
public class ReferralFeedOrder {
    /**
     * 
     * <pre>
     * Function Description:检查是否审核.
     * </pre>
     *
     * @param did
     * @param listener
     */
    public void check_review(int did, final BaseDataListener listener) {
        RequestParams param = new RequestParams();

        // The did is sent as a string under the key "id", not "did".
        param.put("id", String.valueOf(did));

        ApiClient.request("/doctor_review_feed_back/check_review.json",
                param, new RequestCallback() {

                    @Override
                    public void requestSuccess(int statusCode, final JSONObject response) {
                        // A null listener is allowed; the response is then discarded.
                        if (listener != null) {
                            listener.onDataLoaded(response);
                        }
                    }

                    @Override
                    public void requestStart() {
                    }

                    @Override
                    public void requestFinish() {
                    }

                    @Override
                    public void requestFailure(final int statusCode, final String resultCodeDesc) {
                        // When the static app context is not yet set, the toast is skipped rather
                        // than failing.
                        if (EkuApplication.appContext != null) {
                            Toast.makeText(EkuApplication.appContext, resultCodeDesc,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
