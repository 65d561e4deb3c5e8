/*
 * Gives every EventCallback method an empty body so subclasses override only what they need;
 * onSuccess, onProgress, onStart, onError and onFinish stay overridable.
 */
package com.calrevan.common.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * EventAdapter
 * desc   : 事件类回调适配器.
 */

public abstract class EventAdapter implements EventCallback {
    @Override
    public void onSuccess(int type, JSONObject obj) {

    }

    /**
     * Declared final, like onResult, onFailure and onCancel, so subclasses cannot receive these
     * four events through this adapter.
     */
    @Override
    public final void onMessage(String msg) {
        // nothing
    }

    @Override
    public void onProgress(int type, JSONObject obj) {
        // nothing
    }

    @Override
    public final void onResult(int type, JSONObject obj) {
        // nothing
    }

    @Override
    public void onStart() {
        // nothing
    }

    @Override
    public void onError(String msg) {
        // nothing
    }

    @Override
    public void onFinish() {
        // nothing
    }

    @Override
    public final void onFailure(int type, JSONObject obj) {
        // nothing
    }

    @Override
    public final void onCancel(int type, JSONObject obj) {
        // nothing
    }

}
