/*
 * Base list page that wires a PullToRefreshListView and a status view to a ListPresenter and
 * implements the view side of its callbacks. The lifecycle hooks run in this order: initData
 * creates the presenter, initViews finds the views, initListeners registers this as refresh
 * listener and loadData sends the first request. Every request Subscription goes through
 * addSubscription, so it is cancelled in onDestroy. The initial load uses refresh, which shows the
 * full-screen loading state, while a pull-down uses loadFirstPage, which only ends the refresh
 * animation.
 */
package com.calrevan.common.mvp;

import android.view.LayoutInflater;
import android.view.View;

import com.calrevan.common.R;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

/**
 * 当前类RxEkuListActivity的功能 : 带下拉刷新和分页加载的列表页面基类
 */
public abstract class RxEkuListActivity<T> extends RxEkuActivity implements ListViewContract<T>,PullToRefreshListView.RefreshListener{

    public PullToRefreshListView listView;
    public ListviewStatusView statusView;
    public LayoutInflater inflater;
    private ListPresenter presenter;
    /**
     * Copied from the presenter through setHasMore after each successful response; onLoadMore
     * reads it.
     */
    public boolean hasMore;

    protected abstract ListPresenter createPresenter();

    /**
     * The presenter is created only once, here. loadData and every list callback use it, so
     * initData must run before them.
     */
    @Override public final void initData() {
        super.initData();
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @Override public final void loadData() {
        super.loadData();
        // refresh sends code 2, so the presenter shows the loading view first and the error view
        // on failure.
        addSubscription(presenter.refresh(this));
    }

    @Override public void initListeners() {
        super.initListeners();
        listView.setOnRefreshListener(this);
    }

    @Override public void initViews() {
        super.initViews();
        // The layout must contain pull_to_refresh_listview and listview_status_view. Otherwise the
        // fields stay null and initListeners fails.
        listView        =   (PullToRefreshListView)findViewById(R.id.pull_to_refresh_listview);
        statusView =   (ListviewStatusView)findViewById(R.id.listview_status_view);
        inflater =   LayoutInflater.from(this);
    }


    @Override public final void onRefresh2() {
        addSubscription(presenter.loadFirstPage(this));
    }

    /**
     * Without a next page the footer is reset here and no request is made, so loadNextPage's null
     * result is never added.
     */
    @Override public final void onLoadMore() {
        if (!hasMore) {
            resetFooter();
            return;
        }

        addSubscription(presenter.loadNextPage(this));
    }

    @Override public void showEmpty() {
        statusView.showEmpty(null);
    }

    @Override public final void showEnd() {
    }

    @Override public final void showLoading() {
        statusView.showLoading(getString(R.string.loading));
        listView.setVisibility(View.GONE);
    }

    @Override public final void showContent() {
        statusView.hide();
        listView.setVisibility(View.VISIBLE);
    }

    @Override public final void showError() {
        // The error view's retry click calls refresh, repeating the initial load.
        statusView.showNetError(ListRefreshListener.create(this));

    }

    final void refresh() {
        addSubscription(presenter.refresh(this));
    }
    
    @Override public final void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
        // Only sets the loading footer state; a false value leaves the footer to resetFooter,
        // which updateView calls when no next page exists.
        if(this.hasMore){
            listView.setFooterState(1);
        }

    }

    @Override public final void resetFooter() {
        listView.setFooterText("");
        listView.setFooterState(0);
    }

    @Override public final void finishRefresh() {
        listView.onRefreshComplete();
    }
}
