/*
 * Lets the user pick one coupon for a payment from a list supplied by the caller, then returns the
 * choice as a FromCouponEnableBean result. initIntent reads a ToCouponEnableBean from the
 * intent_data extra. initData maps its coupons through CouponMapFunc on the SchedulerTransformer
 * schedulers into the adapter, and loadData binds that adapter to the list. A row click returns
 * type 3 with the chosen OrderCouponInfos, the adapter's useable callback returns type 2 with
 * none, and the left title cancels through CancelAction.
 */
package com.calrevan.personal.coupon.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrevan.common.SchedulerTransformer;
import com.calrevan.common.bean.FromCouponEnableBean;
import com.calrevan.common.bean.OrderCouponInfos;
import com.calrevan.common.bean.ResultBean;
import com.calrevan.common.bean.ToCouponEnableBean;
import com.calrevan.common.mvp.RxEkuActivity;
import com.calrevan.lib_titlelayout.TitleLayout;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.personal.R;
import com.calrevan.personal.coupon.ui.adapters.MyCouponListAdapter;
import com.jakewharton.rxbinding.view.RxView;
import rx.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyCouponByPayforActivity extends RxEkuActivity implements MyCouponListAdapter.UseableListener {
    private TitleLayout titleLayout;
    private ListView listView;
    /**
     * Package-private so that StatusClearAction and CouponListAction in this package can reach
     * them.
     */
    ListviewStatusView statusView;
    MyCouponListAdapter couponAdapter;

    private ToCouponEnableBean toCouponEnable;
    /**
     * Holds the input list in its original order. Because the mapped adapter list keeps the same
     * order, an adapter position indexes the matching OrderCouponInfos here.
     */
    private List<OrderCouponInfos> orderCoupons;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_my_coupon_by_payfor;
    }
    @Override
    public final void initIntent() {
        super.initIntent();
        Bundle bundle = getIntent().getExtras();
        // When getExtras is null, hasExtra is checked instead. If neither holds intent_data,
        // toCouponEnable stays null, and initData needs it to be present.
        if (bundle == null) {
            if (getIntent().hasExtra("intent_data")) {
                this.toCouponEnable = (ToCouponEnableBean) getIntent().getParcelableExtra("intent_data");
            }
        } else if (bundle.containsKey("intent_data")) {
            this.toCouponEnable = (ToCouponEnableBean) bundle.getParcelable("intent_data");
        }
    }
    @Override
    public final void initViews() {
        super.initViews();
        listView= (ListView) findViewById(R.id.content_panel);
        statusView= (ListviewStatusView) findViewById(R.id.listview_status_view);
        titleLayout = (TitleLayout)findViewById(R.id.title_layout) ;
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        titleLayout.setTitle(getResources().getString(R.string.coupon_my_coupon_title));
        titleLayout.setRightTitle(getResources().getString(R.string.coupon_my_coupon_right_title));
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        RxView.clicks(titleLayout.getLeftLayout()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(CancelAction.create(this));
        RxView.clicks(titleLayout.getRightLayout()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(PayforExplainAction.create(this));
        listView.setOnItemClickListener(ItemClickListener.create(this));
    }

    @Override
    public final void initData() {
        super.initData();
        couponAdapter = new MyCouponListAdapter(this);
        // Lets the adapter call onUseableChanged, which is the no-coupon choice.
        couponAdapter.setListener(this);

        List<OrderCouponInfos> list = toCouponEnable.getCoupons();
        long couponId = toCouponEnable.getId();
        int enableCount = toCouponEnable.getEnableCount();

        orderCoupons = list;
        // toList gathers all mapped beans into one list, so CouponListAction fills the adapter in
        // a single call. On an error, StatusClearAction shows the empty status instead.
        Observable.from(list).
                map(CouponMapFunc.create(enableCount, couponId)).
                        toList().
                        compose(new SchedulerTransformer()).
                subscribe(CouponListAction.create(this),
                        StatusClearAction.create(this));
    }

    @Override
    public final void loadData() {
        super.loadData();
        // The adapter is created in initData and attached here; its items come from the pipeline
        // started in initData.
        listView.setAdapter(couponAdapter);
    }

    /**
     * Returns null when no list is stored. The position must lie within the list, or get throws.
     */
    private OrderCouponInfos getOrderCouponInfo(int position) {
        if (orderCoupons != null) {
            return orderCoupons.get(position);
        }
        return null;
    }

    //== 1 ==列表元素被点击
    final void selectCoupon(AdapterView adapterView, int position) {
        ResultBean couponByPayforBean = (ResultBean) adapterView.getItemAtPosition(position);
        // A null item or an enable value of 0 is ignored, so a disabled coupon cannot be chosen
        // and nothing is returned.
        if (couponByPayforBean != null && couponByPayforBean.getEnable() != 0) {
            int count = couponAdapter.getCount();
            // Only the tapped row stays checked and every row becomes not useable. For example,
            // tapping position 2 of 4 rows leaves row 2 checked and rows 0, 1 and 3 unchecked.
            for (int i = 0; i < count; i++) {
                ResultBean payfor = (ResultBean) couponAdapter.getItem(i);
                if (position != i) {
                    payfor.setChecked(false);
                } else {
                    payfor.setChecked(true);
                }
                payfor.setUseable(false);
            }
            // The adapter is refreshed before finishWithResult returns type 3 with the tapped
            // position.
            couponAdapter.notifyDataSetChanged();

            //将选择结果返回
            finishWithResult(3, position);
        }
    }

    //== 2 ==不选择优惠券
    @Override
    public final void onUseableChanged() {
        int count = couponAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ResultBean payfor = (ResultBean) couponAdapter.getItem(i);
            // Only row 0 is made useable and no row stays checked. With 3 rows, row 0 gets useable
            // true and rows 1 and 2 get false.
            if (i == 0) {
                payfor.setUseable(true);
            } else {
                payfor.setUseable(false);
            }
            payfor.setChecked(false);
        }
        couponAdapter.notifyDataSetChanged();
        // -1 tells finishWithResult to attach no OrderCouponInfos.
        finishWithResult(2, -1);
    }

    /**
     * 返回优惠券选择结果
     * @param type         状态
     * @param positionInAdapter 数据在adapter中的位置
     */
    private void finishWithResult(int type, int positionInAdapter) {
        Intent intent=new Intent();
        FromCouponEnableBean bean = new FromCouponEnableBean();
        bean.setType(type);
        // A position of -1, or no stored list, leaves the bean with only its type set.
        if (positionInAdapter != -1 && getOrderCouponInfo(positionInAdapter) != null) {
            bean.setOrderCouponInfos(getOrderCouponInfo(positionInAdapter));
        }
        intent.putExtra("intent_data",bean);
        // CancelAction sets RESULT_CANCELED instead.
        setResult(RESULT_OK, intent);
        finish();
    }
}
