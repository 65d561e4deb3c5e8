/*
 * Loads pages of available coupons. request reports the start, then fetches
 * /coupon/available_list.json with the given parameters and passes the result through
 * AvailableMapper and SchedulerTransformer. It then hands success or failure, tagged with the
 * page, to the callback. parseList turns the page's result JSON into ResultBean items and stamps
 * each with the page total, and onParsed also pushes that total to the view.
 */
package com.calrevan.personal.coupon.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.calrevan.common.SchedulerTransformer;
import com.calrevan.common.bean.ResultBean;
import com.calrevan.common.mvp.BaseListBean;
import com.calrevan.common.mvp.ListPresenter;
import com.calrevan.common.mvp.ListViewContract;
import com.calrevan.common.mvp.RequestCallback2;
import com.calrevan.personal.coupon.view.CouponListView;

import java.util.List;
import java.util.Map;

import eku.framework.http.HttpClient2;
import rx.Subscription;

public final class AvailableCouponPresenter extends ListPresenter<ResultBean> {

    /**
     * The view is cast to CouponListView, so constructing with any other ListViewContract throws
     * ClassCastException; onParsed needs showTotal from it.
     */
    private CouponListView view;

    public AvailableCouponPresenter(ListViewContract view) {
        super(view);
        this.view = (CouponListView) view;
    }

    /**
     * 发送请求，获取可用优惠券列表
     */
    @Override
    public final Subscription request(Context ctx, int page, Map<String, String> map, RequestCallback2 callback) {
        // Reported synchronously, before the request chain is built.
        callback.onRequestStart(page);
        return HttpClient2
                .getInstance()
                .observeObjectWithParams(ctx, map, "/coupon/available_list.json", BaseListBean.class)
                .flatMap(new AvailableMapper(this))
                .compose(new SchedulerTransformer())
                .subscribe(AvailableSuccessAction.create(callback, page), AvailableErrorAction.create(callback, page));

    }

    @Override
    public final List<ResultBean> parseList(BaseListBean bean) {
        // Every item gets the same total: a page of 10 items with total 23 sets count 23 on all
        // 10.
        List<ResultBean> resultBeen = JSONArray.parseArray(bean.getPage().getResult().toString(), ResultBean.class);
        for (int i = 0; i < resultBeen.size(); i++) {
            resultBeen.get(i).setCount(bean.getPage().getTotal());
        }
        return resultBeen;
    }

    @Override
    public final void onParsed(BaseListBean bean) {
        // The base handling runs before the total is shown on the view.
        super.onParsed(bean);
        view.showTotal(bean.getPage().getTotal());
    }
}
