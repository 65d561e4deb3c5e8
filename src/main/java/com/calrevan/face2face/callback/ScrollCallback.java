/*
 * Extends LoadCallback with refresh and load-more results, a failure carrying the server code and
 * body, and an empty hook.
 */
package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.LoadCallback;

public interface ScrollCallback extends LoadCallback {

    void onRefreshResult(int resultCode, JSONObject body);

    void onLoadMoreResult(int resultCode, JSONObject body);

    void onFailure(int resultCode, JSONObject body);
    void onEmpty();

}
