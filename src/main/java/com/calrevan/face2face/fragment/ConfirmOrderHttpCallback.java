/*
 * Handles the confirm-order HTTP request for the fragment. onStart and onFinish bracket the call
 * with the detail progress, and onError toasts the framework's message. On code 0, onSuccess
 * closes the detail view. It then either routes to the order detail and finishes the page, or
 * passes a pay-order model to startStateActivity. Any other code toasts the response's _msg field.
 */
package com.calrevan.face2face.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.mediator.router.UrlRouter;

import eku.framework.http.HttpCallback;

final class ConfirmOrderHttpCallback implements HttpCallback {
    final Face2faceConfirmOrderFragment fragment;

    ConfirmOrderHttpCallback(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment) {
        this.fragment = face2faceConfirmOrderFragment;
    }

    @Override // eku.framework.http.HttpCallback
    public final void onStart() {
        // onStart shows the progress and onFinish hides it, bracketing the request.
        this.fragment.showDetailProgress();
    }

    @Override // eku.framework.http.HttpCallback
    public final void onFinish() {
        this.fragment.hideDetailProgress();
    }

    @Override // eku.framework.http.HttpCallback
    public final <T> void onSuccess(int code, T result) {
        // The result is cast to a fastjson JSONObject before the code check, although only the
        // non-zero branch reads it.
        JSONObject response = (JSONObject) result;
        if (code == 0) {
            // The host activity is cast to Face2FaceClinicStateActivity to stop its own progress.
            // The null check skips this when the fragment is detached.
            if (this.fragment.getActivity() != null) {
                ((Face2FaceClinicStateActivity) this.fragment.getActivity()).dismissProgress();
            }
            this.fragment.closeDetail();
            // With createUserType 5 the order id goes out in the intent and the page closes. The
            // return skips the state-activity path below.
            if (this.fragment.createUserType == 5) {
                Intent intent = new Intent();
                intent.putExtra("face2FaceOrderId", this.fragment.orderId);
                UrlRouter.create(this.fragment.getActivity()).allowExternal().openWithIntent("eku_activity://android_user/face2facedetailactivity", intent);
                this.fragment.getActivity().finish();
                return;
            }
            // Other user types get a model holding only the order id and face-to-face status 2,
            // sent in the bundle together with intent type 2.
            Bundle bundle = new Bundle();
            Face2FacePayOrderModel face2FacePayOrderModel = new Face2FacePayOrderModel();
            face2FacePayOrderModel.setId(this.fragment.orderId);
            face2FacePayOrderModel.setFaceToFaceStatus(2);
            bundle.putSerializable("face2faceModel", face2FacePayOrderModel);
            bundle.putSerializable("intentType", 2);
            this.fragment.startStateActivity(bundle);
            return;
        }
        ToastUtils.showToast(response.getString("_msg"));
    }

    @Override // eku.framework.http.HttpCallback
    public final void onError(int code, String message) {
        ToastUtils.showToast(message);
    }
}
