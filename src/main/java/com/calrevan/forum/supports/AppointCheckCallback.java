/*
 * Bridges the appointment-check HTTP request to the GuideCallback held by its AppointCheckManager.
 * Success hands the JSON on, finish signals completion, and an error only shows a network toast.
 */
package com.calrevan.forum.supports;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class AppointCheckCallback implements HttpCallback
{
    final AppointCheckManager manager;
    
    AppointCheckCallback(AppointCheckManager manager)
    {
        this.manager = manager;
    }
    
    @Override
    public void onStart()
    {
    }
    
    @Override
    public void onFinish()
    {
        // The callback is read from the manager at response time, so it must be set on the manager
        // before the request is posted, as BannerLinkHandler does.
        if (manager.callback != null)
            manager.callback.onConfirm();
    }
    
    @Override
    public <T> void onSuccess(int statusCode, T json)
    {
        if (manager.callback != null)
            manager.callback.onConfirmWithData((JSONObject) json);
    }
    
    @Override
    public void onError(int errorNo, String errorMsg)
    {
        ToastUtils.showToast("请求错误，请查看网络连接");
    }
}
