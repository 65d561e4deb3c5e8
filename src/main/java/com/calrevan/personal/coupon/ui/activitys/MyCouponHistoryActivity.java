/*
 * Shows the user's past coupons in a pull-to-refresh list fed by HistoryCouponPresenter. initViews
 * finds the title layout, attaches a single MyCouponListAdapter and registers this activity as the
 * refresh listener. setupViews sets the history title and clears the right title. initListeners
 * routes left-title clicks, throttled to one per 500 ms, to a back press. The presenter then calls
 * setItems for a first or refreshed load and appendItems for each further page.
 */
package com.calrevan.personal.coupon.ui.activitys;

import com.calrevan.common.bean.ResultBean;
import com.calrevan.common.mvp.ListPresenter;
import com.calrevan.common.mvp.RxEkuListActivity;
import com.calrevan.lib_titlelayout.TitleLayout;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.personal.R;
import com.calrevan.personal.coupon.presenter.HistoryCouponPresenter;
import com.calrevan.personal.coupon.ui.adapters.MyCouponListAdapter;
import com.calrevan.personal.coupon.view.HistoryCouponView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyCouponHistoryActivity extends RxEkuListActivity<ResultBean> implements PullToRefreshListView.RefreshListener, HistoryCouponView<ResultBean> {
    private TitleLayout titleLayout;
    private MyCouponListAdapter couponAdapter;

    @Override
    protected final ListPresenter createPresenter() {
        // A new presenter is built each time the base class asks, bound to this activity as its
        // view.
        return new HistoryCouponPresenter(this);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        // The click goes through onBackPressed rather than finish, so the activity's normal back
        // handling runs.
        RxView.clicks(titleLayout.getLeftLayout()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(BackPressAction.create(this));
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        titleLayout.setTitle(getResources().getString(R.string.coupon_history_coupon_title));
        // An empty right title leaves no right-side text, since this screen has no explain link.
        titleLayout.setRightTitle("");
    }

    @Override
    public final void initViews() {
        super.initViews();
        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        couponAdapter = new MyCouponListAdapter(this);
        // The adapter is attached once here, so setItems and appendItems only need to change its
        // items.
        listView.setAdapter(couponAdapter);
        // This activity receives the list's pull-to-refresh callbacks.
        listView.setOnRefreshListener(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.coupon_my_coupon_history_activity;
    }

    @Override
    public final void setItems(List<ResultBean> list) {
        // Replaces the items on a fresh load; appendItems adds the next page instead.
        couponAdapter.setItems(list);
    }

    @Override
    public final void appendItems(List<ResultBean> list) {
        couponAdapter.addItems(list);
    }
}
