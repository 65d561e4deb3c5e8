/*
 * Drives a paged list: each entry point builds a pageNo parameter from nextPage and passes it to
 * the subclass's request, along with a curPage code and itself as the callback. The request
 * reports back through onRequestStart, onSuccess and onFailure, which copy the server's paging
 * state and switch the view. The codes are 2 from refresh (shows the loading view, then content),
 * 3 from loadFirstPage (ends the pull-to-refresh) and 1 from loadNextPage (appends items).
 * nextPage and hasNext are shared state set only by onSuccess, so each next-page load depends on
 * the previous response.
 */
package com.calrevan.common.mvp;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * ListPresenter.
 * desc   : 列表视图业务辅助类.
 * 功能 ：分页请求参数, 视图状态切换
 * curPage : 1 加载更多, 2 首次加载, 3 下拉刷新
 */

public abstract class ListPresenter<T> extends BasePresenter implements RequestCallback2 {
    private int totalPages;
    private int nextPage = 1;
    private int pageNo;
    /**
     * Starts false, so loadNextPage does nothing until a response reports a next page.
     */
    private boolean hasNext;

    private ListViewContract<T> view;

    public ListPresenter(ListViewContract<T> view) {
        this.view = view;
    }

    public abstract List<T> parseList(BaseListBean response);

    public abstract Subscription request(Context ctx, int curPage, Map<String, String> params, RequestCallback2 callback);

    // loadFirst
    public final Subscription loadFirstPage(Context ctx) {
        nextPage = 1;
        return request(ctx, 3, buildParams(), this);
    }

    // loadNextPage
    public final Subscription loadNextPage(Context ctx) {
        // Returns null instead of a Subscription when the last response had no next page.
        return hasNextPage() ? request(ctx, 1, buildParams(), this) : null;
    }

    @Override
    public final void onRequestStart(int curPage) {
        if(curPage == 2){
            view.showLoading();
        }

    }

    // refresh
    public final Subscription refresh(Context ctx) {
        nextPage = 1;
        return request(ctx, 2, buildParams(), this);
    }

    /**
     * Example: after a response with nextPage 3 the map holds pageNo "3"; refresh and
     * loadFirstPage reset nextPage to 1 first.
     */
    private Map<String, String> buildParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", nextPage + "");

        return map;
    }

    @Override
    public final void onSuccess(BaseListBean response, int curPage) {
        // Paging fields are stored before parseList and updateView, so updateView's footer check
        // sees this response's hasNext.
        totalPages = response.getPage().getTotalPages();
        pageNo = response.getPage().getPageNo();
        nextPage = response.getPage().getNextPage();
        hasNext = response.getPage().isHasNext();
        Log.e("info","start.................1....."+hasNext);
        List<T> list = parseList(response);
        updateView(curPage);
        onParsed(response);
        // Code 1 appends even an empty list; codes 2 and 3 replace the items, or show the empty
        // state when the list is null or empty.
        if (curPage == 1){
            view.appendItems(list);
        }else {
            if (list != null && list.size() != 0) {
                view.setItems(list);
            } else { // 无数据时
                view.showEmpty();
            }
        }
        view.setHasMore(hasNextPage());
    }

    // 解析完成后的附加处理, 子类可覆盖
    public void onParsed(BaseListBean response) {

    }


    @Override
    public final void onFailure(Throwable exception, int curPage) {
        updateView(curPage);
        // Paging loads keep the current list and only toast the message; the initial load (code 2)
        // swaps in the error view.
        if (curPage == 1 || curPage == 3) view.showToast(exception.getMessage());
        else
        view.showError();
    }

    private void updateView(int curPage) {
        if (curPage == 2) {
            view.showContent();
        }
        if (curPage == 3){
            view.finishRefresh();
        }
        if (!hasNextPage()) {
            view.resetFooter();
        }
    }

    private boolean hasNextPage() {
        Log.e("info","start................2......"+hasNext);
        return hasNext;
    }
}
