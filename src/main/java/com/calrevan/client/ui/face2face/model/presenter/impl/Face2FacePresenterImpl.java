/*
 * Drives the face-to-face request screen with three separate requests. The two loads share Load,
 * which maps the whole answer onto a model for the view on success and otherwise shows the
 * failed-load state, with no busy indicator. Declining shows busy from start to finish and, on
 * success, passes the view the consultation message the server returned, or null.
 */
package com.calrevan.client.ui.face2face.model.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.face2face.model.presenter.Face2FacePresenter;
import com.calrevan.client.ui.face2face.model.view.Face2FaceView;
import com.calrevan.common.bean.Face2FaceInfo;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.face2face.model.Face2FaceUserLaunchModel;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * A new request's offer from /face_to_face/initiate.json, an existing request from
 * /face_to_face/info.json, declining an invitation by /face_to_face/refuse_launch.json (which answers
 * the message it leaves in the consultation).
 */
public class Face2FacePresenterImpl implements Face2FacePresenter {

    private final Face2FaceView view;

    public Face2FacePresenterImpl(Face2FaceView view) {
        this.view = view;
    }

    @Override
    public void loadLaunchInfo(long orderId, long doctorId) {
        Map<String, String> params = new HashMap<String, String>();
        // orderId is the consultation's, 0 when the request starts without one; both ids go as
        // strings.
        params.put("orderId", String.valueOf(orderId));
        params.put("did", String.valueOf(doctorId));
        HttpClient2.getInstance().post(null, "/face_to_face/initiate.json", params, new Load() {
            @Override
            void loaded(JSONObject json) {
                // The whole answer object, not one field of it, is mapped onto the launch model.
                view.showUserLaunchInfo(JSON.toJavaObject(json, Face2FaceUserLaunchModel.class));
            }
        });
    }

    @Override
    public void loadFaceToFaceInfo(long faceToFaceOrderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceToFaceOrderId", String.valueOf(faceToFaceOrderId));
        HttpClient2.getInstance().post(null, "/face_to_face/info.json", params, new Load() {
            @Override
            void loaded(JSONObject json) {
                // As with the launch offer, the whole answer is mapped onto the Face2FaceInfo.
                view.showFaceToFaceInfo(JSON.toJavaObject(json, Face2FaceInfo.class));
            }
        });
    }

    @Override
    public void rejectFaceToFace(long faceToFaceOrderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceToFaceOrderId", String.valueOf(faceToFaceOrderId));
        // Unlike the loads, this callback drives the busy indicator itself: showLoading in onStart
        // and hideLoading in onFinish.
        HttpClient2.getInstance().post(null, "/face_to_face/refuse_launch.json", params, new HttpCallback() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public <T> void onSuccess(int errCode, T data) {
                JSONObject json = (JSONObject) data;
                if (errCode != 0) {
                    // When the server rejects the refusal, its _msg goes to showMessage rather
                    // than showError, and the order is not reported as updated.
                    view.showMessage(json.getString("_msg"));
                    return;
                }
                JSONObject msg = json.getJSONObject("msg");
                // msg is optional. When it is absent, the view still gets notifyOrderUpdated, with
                // null.
                view.notifyOrderUpdated(msg == null ? null : JSON.toJavaObject(msg, TextMessage.class));
            }

            @Override
            public void onError(int errCode, String msg) {
                view.showError(msg);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /** A load: its answer shown, or the failure. */
    private abstract class Load implements HttpCallback {

        /**
         * Receives the answer only when errCode is 0.
         */
        abstract void loaded(JSONObject json);

        @Override
        public void onStart() {
        }

        @Override
        public <T> void onSuccess(int errCode, T data) {
            JSONObject json = (JSONObject) data;
            if (errCode != 0) {
                // A server error shows its _msg as well as the failed-load state, while a request
                // with no answer shows only the failed-load state.
                view.showError(json.getString("_msg"));
                view.showLoadFailed();
                return;
            }
            loaded(json);
        }

        @Override
        public void onError(int errCode, String msg) {
            view.showLoadFailed();
        }

        @Override
        public void onFinish() {
        }
    }
}
