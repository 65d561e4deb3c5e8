/*
 * Relays an HTTP response to a GuideCallback. On success the JSON body goes to onConfirmWithData,
 * on error the message is shown as a toast, and the finish event calls onConfirm.
 */
package com.calrevan.webkit.facetoface;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

 final class FaceToFaceCallback implements HttpCallback  {

    final FaceToFaceValidator owner;
    final GuideCallback callback;

    FaceToFaceCallback(FaceToFaceValidator owner, GuideCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onFinish() {
    	
    	callback.onConfirm();
    }

    @Override
    public final <T> void onSuccess(int statusCode, T content) {
        // Assumes the HTTP layer delivers the body as a fastjson JSONObject; any other type throws
        // ClassCastException.
        JSONObject object = (JSONObject) content;
        callback.onConfirmWithData(object);
    }

    @Override
    public final void onError(int errorNo, String strMsg) {
        ToastUtils.showToast(strMsg);
    }

}
