/*
 * Results of one paged request, tagged with its curPage code.
 */
package com.calrevan.common.mvp;

/**
 * 分页请求回调
 */

public interface RequestCallback2 {

    void onSuccess(BaseListBean response, int curPage);

    void onFailure(Throwable exception, int curPage);

    void onRequestStart(int curPage);
}
