/*
 * HTTP callback for reply requests that shows no progress UI. A response with code 0 is silent; a
 * nonzero code or an error shows a toast.
 */
package com.calrevan.forum.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

final class ReplyQuietHttpCallback implements HttpCallback {
    ReplyQuietHttpCallback(ReplyActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int code, T result) {
        final JSONObject resultJson = (JSONObject) result;
        switch (code) {
            case 0:
                // Code 0 does nothing here, and the activity is neither given a result nor closed.
                break;
            default:
            	// A nonzero code shows the message taken from the response JSON.
            	ToastUtils.showToast(MessageUtils.getMsg(resultJson));
        }
    }

    @Override
    public final void onError(int code, String error) {
    	ToastUtils.showToast(error);
    }

    final ReplyActivtiy activity;
}
