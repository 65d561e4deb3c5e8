package com.calrevan.face2face.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.face2face.callback.CommentListCallback;
import eku.framework.http.HttpCallback;

final class CommentListHandler implements HttpCallback {
    final CommentListCallback callback;
    final int type;

    CommentListHandler(CommentListCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    /**
     * On code 0, the type given at construction picks the route: 1 goes to onResult, any
     * other value to onNamesResult. Non-zero codes only show a toast, and the callback hears
     * nothing.
     */
    @Override
    public final <T> void onSuccess(int code, T data) {
        JSONObject json = (JSONObject) data;
        if (code == 0) {
            if (type == 1) {
                callback.onResult(json);
            } else {
                callback.onNamesResult(json);
            }
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(json));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        callback.onError(msg);
    }
}
