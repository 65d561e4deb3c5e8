/*
 * Thread loading hooks: start, finish, retry, empty result, network error, and data with its
 * new-thread count.
 */
package com.calrevan.forum.ui.callback;

import com.alibaba.fastjson.JSONObject;

public interface ThreadCallback {
    void onRetry();

    void onFinish();

    void onStart();

    void onEmpty();

    void onData(int newThreadCount, JSONObject result);

    void onNetworkError();
}
