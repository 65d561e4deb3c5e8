package com.calrevan.common.callback;

/**
 * LoadCallback
 * desc   : 加载回调.
 */

public interface LoadCallback {
    /**
     * 开始加载
     */
    void onStart();

    /**
     * 发生错误
     */
    void onError(String msg);

    /**
     * 结束加载
     */
    void onFinish();
}
