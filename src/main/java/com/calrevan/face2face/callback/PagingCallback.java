package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Refresh and load-more results arrive through separate hooks, and onEmpty covers a result with
 * nothing to show.
 */
public interface PagingCallback {

    void onStart();

    void onResult(int resultCode, JSONObject body);

    void onFailure(int resultCode, JSONObject body);
    void onFinish();

    void onEmpty();

    void onRefreshResult(JSONObject body);

    void onLoadMoreResult(int resultCode, JSONObject body);

}
