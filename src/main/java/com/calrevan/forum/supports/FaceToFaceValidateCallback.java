/*
 * Adapts the validation HTTP callback to a GuideCallback: finish becomes onConfirm, success passes
 * the JSON to onConfirmWithData, and errors show the error text as a toast.
 */
package com.calrevan.forum.supports;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class FaceToFaceValidateCallback implements HttpCallback
{
    final FaceToFaceManager manager;
    /**
     * Finish and success call it without a null check, so it must be non-null.
     */
    final GuideCallback callback;
    
    FaceToFaceValidateCallback(FaceToFaceManager manager, GuideCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    public void onStart()
    {
    
    }
    
    @Override
    public void onFinish()
    {
        callback.onConfirm();
    }
    
    @Override
    public <T> void onSuccess(int statusCode, T json)
    {
        callback.onConfirmWithData((JSONObject) json);
    }
    
    @Override
    public void onError(int statusCode, String errorMsg)
    {
        ToastUtils.showToast(errorMsg);
    }
}
