/*
 * View states a list presenter switches between, plus a toast for messages.
 */
package com.calrevan.common.mvp;

/**
 * view 层状态切换，展示toast 等视图的状态
 */

public interface StatusCallback<T> {
    void showEmpty();
    void showEnd();
    void showLoading();
    void showContent();
    void showError();
    void showToast(String msg);
}
