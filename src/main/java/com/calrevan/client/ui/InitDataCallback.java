/*
 * HTTP callback for initial data. On success the JSON result is handed to ParseResultTask on the
 * thread pool; on error location starts directly. onStart and onFinish do nothing.
 */
package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ThreadPoolHelper;
import com.calrevan.lib_loc.LocationManager;

import eku.framework.http.HttpCallback;

final class InitDataCallback implements HttpCallback {

    final MainEntrance entrance;

    InitDataCallback(MainEntrance entrance) {
        this.entrance = entrance;
    }

    @Override
    public void onStart() {

    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        // result must be a fastjson JSONObject; any other type fails the cast.
        JSONObject json = (JSONObject) result;
        ThreadPoolHelper.execute(ParseResultTask.create(this, json));
    }

    /**
     * Location is started here only on failure; the success path in this class makes no start
     * call.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        //定位开始
        LocationManager.getInstance().start();
    }

    @Override
    public void onFinish() {

    }
}
