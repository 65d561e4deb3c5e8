/*
 * Turns the reply to a cancel-favourite request into feedback for the user. A success gives a
 * short toast and a fresh load of the list; a failure gives a toast of the server's message. The
 * start and finish hooks do nothing, so no progress is shown.
 */
package com.calrevan.client.ui.forum.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.http.JsonResponseHandler;

/**
 * The answer to cancelling a favourite: the favourites are loaded again from page 1.
 */
final class CancelFavoriteResponseHandler extends JsonResponseHandler {

    private final MyCollectPostActivity activity;

    CancelFavoriteResponseHandler(MyCollectPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestStart() {
    }

    @Override
    public void requestFinish() {
    }

    @Override
    public void requestSuccess(int code, JSONObject json) {
        Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
        activity.loadFavorites(1);
    }

    @Override
    public void requestFailure(int code, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
