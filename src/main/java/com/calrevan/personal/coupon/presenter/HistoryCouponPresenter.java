/*
 * Loads pages of past coupons the same way as the available list, but from
 * /coupon/history_list.json, using HistoryMapper, HistorySuccessAction and HistoryErrorAction.
 * parseList marks every parsed ResultBean as history. It sets no count and does not override
 * onParsed, so no total is pushed to the view.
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

import java.util.List;
import java.util.Map;

import eku.framework.http.HttpClient2;
import rx.Subscription;

public final class HistoryCouponPresenter extends ListPresenter<ResultBean> {

    public HistoryCouponPresenter(ListViewContract<ResultBean> view) {
        super(view);
    }

    /**
     * 发送请求，获取历史优惠券列表
     */
    @Override
    public final Subscription request(Context ctx, int page, Map<String, String> map, RequestCallback2 callback) {
        // Reported synchronously, before the request chain is built.
        callback.onRequestStart(page);
        return HttpClient2
                .getInstance()
                .observeObjectWithParams(ctx, map, "/coupon/history_list.json", BaseListBean.class)
                .flatMap(new HistoryMapper(this))
                .compose(new SchedulerTransformer())
                .subscribe(HistorySuccessAction.create(callback, page), HistoryErrorAction.create(callback, page));

    }

    @Override
    public final List<ResultBean> parseList(BaseListBean bean) {
        // The page's result is turned into a string and parsed again as a list of ResultBean.
        List<ResultBean> resultBeen = JSONArray.parseArray(bean.getPage().getResult().toString(), ResultBean.class);
        for (int i = 0; i < resultBeen.size(); i++) {
            resultBeen.get(i).setHistory(true);
        }
        return resultBeen;
    }

}
