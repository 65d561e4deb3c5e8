/*
 * Handles the reply to a diagnosis lookup, with progress shown and dismissed around the request.
 * Code 0 turns the "info" object into a DiagnoseInfo, packs it into an intent and opens the talk
 * route with it. Any other code, and any transport error, toasts the message.
 */
package com.calrevan.personal.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import eku.framework.http.HttpCallback;

final class DiagnoseCallback implements HttpCallback {

    final MyMessageDetailActivity activity;

    DiagnoseCallback(MyMessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStart() {
        activity.showProgress();
    }
    @Override
    public void onFinish() {
        activity.dismissProgress();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccess(int code, T t) {
        JSONObject obj = (JSONObject) t;
        final int ERROR_NO = 0;
        switch (code) {
            case ERROR_NO:
                // Writing "info" back to text and parsing it again binds its fields onto the
                // DiagnoseInfo class.
                DiagnoseInfo diagnoseInfo = JSON.parseObject(obj.getJSONObject("info").toString(),
                        DiagnoseInfo.class);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // putSerializable needs DiagnoseInfo to be Serializable; the receiving screen
                // reads it under the "diagnoseInfo" key.
                bundle.putSerializable("diagnoseInfo", diagnoseInfo);
                // The talk screen is opened with isDiagnosing set to false.
                intent.putExtra("isDiagnosing",false);
                intent.putExtras(bundle);
                UrlRouter.create(activity).allowExternal().openWithIntent(RouteUrls.talkUrl,intent);
                break;
            default:
                String msg = obj.getString("_msg");
                // Every non-zero code lands here, not only known ones.
                ToastUtils.showToast(msg);
                break;
        }
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.showToast(msg);
    }
}
