/*
 * Shows the user's available coupons in a paged list fed by AvailableCouponPresenter, with a
 * history tip row below the coupons and an exchange button. Views are built in initViews, the
 * titles and the bus subscription are set in setupViews, and throttled title and history clicks
 * are wired in initListeners. The presenter pushes results through setItems, appendItems,
 * setHasMore and showEmpty. The first setItems call attaches a MergeAdapter that joins the coupon
 * adapter and the tip row; later calls only swap the coupon items.
 */
package com.calrevan.personal.coupon.ui.activitys;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.common.bean.ResultBean;
import com.calrevan.common.mvp.ListPresenter;
import com.calrevan.common.mvp.RxEkuListActivity;
import com.calrevan.common.utils.MergeAdapter;
import com.calrevan.lib_titlelayout.TitleLayout;
import com.calrevan.personal.R;
import com.calrevan.personal.coupon.components.CouponExchangeLayout;
import com.calrevan.personal.coupon.presenter.AvailableCouponPresenter;
import com.calrevan.personal.coupon.ui.adapters.MyCouponListAdapter;
import com.calrevan.personal.coupon.view.CouponListView;
import com.jakewharton.rxbinding.view.RxView;

import eku.framework.rx.RxBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyCouponActivity extends RxEkuListActivity<ResultBean> implements CouponListView<ResultBean> {
    private TitleLayout titleLayout;
    private LinearLayout tipLayout;
    private TextView historyTextView;
    private CouponExchangeLayout exchangeLayout;
    private MyCouponListAdapter couponAdapter;
    private MergeAdapter mergeAdapter;
    private AvailableCouponPresenter availablePresenter;
    /**
     * Stays false until the first setItems call. That call adds the coupon adapter and the tip row
     * to the merge adapter exactly once and attaches it to the list view.
     */
    private boolean initialized= false;

    @Override
    protected final ListPresenter createPresenter() {
        // The presenter is kept in a field as well as returned to the base class.
        availablePresenter=new AvailableCouponPresenter(this);
        return availablePresenter;
    }

    @Override
    public final void initViews() {
        super.initViews();
        mergeAdapter=new MergeAdapter();
        titleLayout = (TitleLayout)findViewById(R.id.title_layout) ;
        // Inflated with no parent because it is not part of the layout; setItems adds it to the
        // merge adapter as the row after the coupons.
        tipLayout = (LinearLayout)inflater. inflate(R.layout.coupon_router_history_tip, null);
        historyTextView = (TextView) tipLayout.findViewById(R.id.router_history_tv);

        //兑换按钮布局
        exchangeLayout= (CouponExchangeLayout) findViewById(R.id.exchange_button_layout);
        // The exchange button uses a plain listener, so unlike the title and history clicks it is
        // not throttled.
        exchangeLayout.setOnClickListener(ExchangeClickListener.create(this));
        couponAdapter=new MyCouponListAdapter(this);

    }

    @Override
    public final void setupViews() {
        super.setupViews();
        titleLayout.setTitle(getResources().getString(R.string.coupon_my_coupon_title));
        titleLayout.setRightTitle(getResources().getString(R.string.coupon_my_coupon_right_title));

        // A RefreshCouponsEvent posted on the bus reloads the list (see ActivityEventAction). The
        // subscription goes through addSubscription so it is tied to this activity.
        this.addSubscription(RxBus.getInstance().toObservable().
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(ActivityEventAction.create(this)));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.coupon_my_coupon_activity;
    }

    @Override
    public final void initListeners() {
        super.initListeners();

        // throttleFirst lets one click through per 500 ms, so a rapid double tap cannot finish the
        // screen twice or open several explain or history screens.
        RxView.clicks(titleLayout.getLeftLayout()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(FinishAction.create(this));
        RxView.clicks(titleLayout.getRightLayout()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ExplainAction.create(this));
        RxView.clicks(historyTextView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(HistoryAction.create(this));
    }

    @Override
    public final void showTotal(int total) {
        StringBuffer text=new StringBuffer();
        text.append("有").append(total).append("个优惠券可用");
        Spannable styledText = new SpannableString(text.toString());
        // The span covers index 1 up to the length of a space plus the number. With a total of 12
        // the text is 有12个优惠券可用, the end is 3, and characters 1 to 2, the digits 12, are colored.
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6A74")), 1,(" "+total).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    public final void setItems(List<ResultBean> list) {
        if(!initialized){
            // The coupon adapter is added before the tip row, so the tip appears after the
            // coupons.
            mergeAdapter.addAdapter(couponAdapter);
            mergeAdapter.addView(tipLayout);
            listView.setAdapter(mergeAdapter);
            initialized=true;
        }
        couponAdapter.setItems(list);
        // The list view is bound to the merge adapter, so it is notified after the coupon items
        // change.
        mergeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void setHasMore(boolean hasMore) {
       super.setHasMore(hasMore);
        // Footer state 1 is set only when more pages exist; the false case is left to
        // super.setHasMore.
        if (hasMore) listView.setFooterState(1);
    }

    @Override
    public final void appendItems(List<ResultBean> list) {
        // The next page is added after the existing coupons, and the tip row stays below them as a
        // separate section of the merge adapter.
        couponAdapter.addItems(list);
        mergeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showEmpty() {
        // The empty state shows a button labelled to view history coupons, and
        // HistoryClickListener opens the history screen from it.
        statusView.showEmptyWithButton("查看历史优惠券",HistoryClickListener.create(this));
    }

}
