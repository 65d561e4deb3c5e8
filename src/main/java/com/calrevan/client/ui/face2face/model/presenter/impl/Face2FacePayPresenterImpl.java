package com.calrevan.client.ui.face2face.model.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.face2face.model.presenter.Face2FacePayPresenter;
import com.calrevan.client.ui.face2face.model.view.Face2FacePayView;
import com.calrevan.common.bean.TextMessage;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays a face-to-face request from the wallet: a new request is made first
 * (/face_to_face/user_launch.json, which answers the visit and the message it leaves in the
 * consultation), an invitation is accepted for the contact (/face_to_face/accept.json); then
 * /account_rmb/pay/pay_order_by_wallet.json (type 2, a visit). When the balance is too low the
 * server's word is shown and the visit stays unpaid.
 */
public class Face2FacePayPresenterImpl implements Face2FacePayPresenter {

    /** The pay type of a face-to-face visit. */
    private static final String TYPE_VISIT = "2";

    private final boolean doctorInvite;
    private final Face2FacePayView view;

    public Face2FacePayPresenterImpl(boolean doctorInvite, Face2FacePayView view) {
        this.doctorInvite = doctorInvite;
        this.view = view;
    }

    @Override
    public void payOrder(long orderId, long doctorId, long contactId, int serviceType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(orderId));
        params.put("did", String.valueOf(doctorId));
        params.put("contactId", String.valueOf(contactId));
        params.put("serviceType", String.valueOf(serviceType));
        view.showLoading();
        HttpClient2.getInstance().post(null, "/face_to_face/user_launch.json", params, new Step() {
            @Override
            void done(JSONObject json) {
                JSONObject msg = json.getJSONObject("msg");
                pay(json.getJSONObject("faceToFaceOrder").getLongValue("id"),
                        msg == null ? null : JSON.toJavaObject(msg, TextMessage.class));
            }
        });
    }

    @Override
    public void payInvitedOrder(final long faceToFaceOrderId, long contactId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceToFaceOrderId", String.valueOf(faceToFaceOrderId));
        params.put("contactId", String.valueOf(contactId));
        view.showLoading();
        HttpClient2.getInstance().post(null, "/face_to_face/accept.json", params, new Step() {
            @Override
            void done(JSONObject json) {
                pay(faceToFaceOrderId, null);
            }
        });
    }

    private void pay(long faceToFaceOrderId, final TextMessage message) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(faceToFaceOrderId));
        params.put("type", TYPE_VISIT);
        HttpClient2.getInstance().post(null, "/account_rmb/pay/pay_order_by_wallet.json", params, new Step() {
            @Override
            void done(JSONObject json) {
                view.hideLoading();
                view.onPaySuccess(message);
            }
        });
    }

    /** One step of paying: the next on success, else the server's word (or no network) shown. */
    private abstract class Step implements HttpCallback {

        abstract void done(JSONObject json);

        @Override
        public void onStart() {
        }

        @Override
        public <T> void onSuccess(int errCode, T data) {
            JSONObject json = (JSONObject) data;
            if (errCode != 0) {
                view.hideLoading();
                view.showToast(json.getString("_msg"));
                return;
            }
            done(json);
        }

        @Override
        public void onError(int errCode, String msg) {
            view.hideLoading();
            view.showToast(msg);
        }

        @Override
        public void onFinish() {
        }
    }
}
