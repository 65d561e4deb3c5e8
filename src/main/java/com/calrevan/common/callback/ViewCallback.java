package com.calrevan.common.callback;

/**
 * ViewCallback.
 * desc   : 视图状态回调.
 */

public interface ViewCallback {
    /**
     * 显示指定消息内容
     */
    void showMessage(String msg);

    /**
     * 显示内容
     */
    void showContent();

    /**
     * 显示空
     */
    void showEmpty();


    /**
     * 隐藏视图
     */
    void hideView();
}
