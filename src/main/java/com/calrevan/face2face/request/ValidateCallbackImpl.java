/*
 * Adapts the HTTP reply of the validation request to a GuideCallback. The body goes to
 * onConfirmWithData for any result code, onConfirm follows at finish, and an error shows its
 * message as a toast. The callback is used without a null check, so validateInitiate must be given
 * a non-null one.
 */
package com.calrevan.face2face.request;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

final class ValidateCallbackImpl implements HttpCallback {

    final FaceToFaceValidator validator;
    final GuideCallback callback;

    ValidateCallbackImpl(FaceToFaceValidator validator, GuideCallback callback) {
        this.validator = validator;
        this.callback = callback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
        callback.onConfirm();
    }

    @Override
    public final <T> void onSuccess(int resultCode, T body) {
        JSONObject data = (JSONObject) body;
        callback.onConfirmWithData(data);
    }

    @Override
    public final void onError(int errorType, String msg) {
        ToastUtils.showToast(msg);
    }

}
