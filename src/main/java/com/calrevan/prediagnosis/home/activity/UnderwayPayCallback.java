/*
 * Report callback for fetching an in-progress order from UnderwayServiceActivity. Progress is
 * shown on start and hidden on error or in onOtherSuccess, which does the real work. A paid order
 * opens TalkActivity. An unpaid one opens PreDiagnosisPayActivity with the parsed response, its
 * coupons (merged for new referrals) and an optional service item. onSuccess is empty, and any
 * state other than 0 shows the server message as a toast.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.OrderCouponInfos;
import com.calrevan.common.bean.OrderCouponsVo;
import com.calrevan.common.bean.SelectServiceItem;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.prediagnosis.home.bean.DiagnosisPayResp;
import com.calrevan.prediagnosis.home.callback.ReportCallback;

import java.util.ArrayList;
import java.util.List;

final class UnderwayPayCallback implements ReportCallback {

    final UnderwayServiceActivity activity;

    UnderwayPayCallback(UnderwayServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showProgress();
    }

    /**
     * Empty, so a reply delivered here neither hides the progress indicator nor navigates.
     */
    @Override
    public void onSuccess(int code, JSONObject data) {
    }

    @Override
    public void onError(String errorMessage) {
        activity.dismissProgress();
        ToastUtils.showToast(errorMessage);
    }

    @Override
    public void onOtherSuccess(int state, JSONObject data) {
        activity.dismissProgress();
        switch (state) {
            case 0: {
                DiagnosisPayResp resp =
                        JSON.parseObject(data.toJSONString(), DiagnosisPayResp.class);
                // payStatus 1 goes straight to the chat using the activity's currentOrderId rather
                // than an id from the response, so currentOrderId has to be set before this
                // request runs.
                if (resp.getOrder().getPayStatus() == 1) {
                    Intent intent = new Intent(activity, TalkActivity.class);
                    intent.putExtra("action", "com.calrevan.client.ui.TALK");
                    intent.putExtra("NOTIFICATION_DATA", String.valueOf(activity.currentOrderId));
                    activity.startActivity(intent);
                } else {
                    JSONObject orderObject = data.getJSONObject("order");
                    JSONArray orderMessages = orderObject.getJSONArray("msgs");
                    // Only the first entry of the order's msgs array is kept as the response's
                    // message content.
                    String msgContent = orderMessages.getJSONObject(0).toJSONString();
                    resp.setMsgContent(msgContent);
                    Intent intent = new Intent(activity, PreDiagnosisPayActivity.class);
                    intent.putExtra("id", activity.currentOrderId);
                    // The pay screen gets status 5 while a payment is in progress, and 0
                    // otherwise.
                    if (resp.getOrder().isWhetherPaying()) {
                        intent.putExtra("status", 5);
                    } else {
                        intent.putExtra("status", 0);
                    }
                    // The list is built even without orderCouponInfo, so the order always carries
                    // an OrderCouponsVo, either empty or with one entry.
                    OrderCouponsVo orderCouponsVo = new OrderCouponsVo();
                    List<OrderCouponInfos> orderCouponInfos = new ArrayList<>();
                    if (orderObject.containsKey("orderCouponInfo")) {
                        OrderCouponInfos orderCouponInfo = JSONObject.parseObject(orderObject.getJSONObject("orderCouponInfo").toJSONString(), OrderCouponInfos.class);
                        orderCouponInfos.add(orderCouponInfo);
                    }
                    orderCouponsVo.setOrderCouponInfos(orderCouponInfos);
                    resp.getOrder().setOrderCouponsVo(orderCouponsVo);

                    //新的转诊订单需合并返回的优惠券信息
                    boolean isNewReferral = orderObject.getIntValue("referralStatus") == 0 && orderObject.getLongValue("referralOrderId") != 0;
                    if (isNewReferral) {
                        JSONObject orderCouponsObject = data.getJSONObject("orderCouponsVo");
                        OrderCouponsVo orderCouponVo = orderCouponsObject == null ? null
                                : JSONObject.parseObject(orderCouponsObject.toJSONString(), OrderCouponsVo.class);
                        if (orderCouponVo != null) {
                            List<OrderCouponInfos> infos = resp.getOrder().getOrderCouponsVo().getOrderCouponInfos();
                            // enableTotal grows by the number of the order's own coupons, and
                            // those coupons come first in the merged list. For example,
                            // enableTotal 2 from the reply plus one order coupon gives 3, with the
                            // order coupon listed first.
                            orderCouponVo.setEnableTotal(orderCouponVo.getEnableTotal() + infos.size());
                            infos.addAll(orderCouponVo.getOrderCouponInfos());
                            orderCouponVo.setOrderCouponInfos(infos);
                            resp.getOrder().setOrderCouponsVo(orderCouponVo);
                        }
                    }

                    intent.putExtra("isNewReferral", isNewReferral);
                    intent.putExtra("resp", resp);

                    if (orderObject.containsKey("orderTimePriceConfig")){
                        JSONObject selectServiceInfo = data.getJSONObject("order").getJSONObject("orderTimePriceConfig");
                        // Any failure while building the service item is swallowed, so the pay
                        // screen still opens, just without that extra.
                        if (selectServiceInfo != null) {
                            try {
                                SelectServiceItem selectServiceItem = JSON.parseObject(selectServiceInfo.toJSONString(), SelectServiceItem.class);
                                selectServiceItem.orderCouponsVo = resp.getOrder().getOrderCouponsVo();
                                // The item shares the order's OrderCouponsVo, including any merged
                                // referral coupons.
                                intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_SERVICE_ITEM, selectServiceItem);
                            } catch (Throwable e) {
                            }
                        }
                    }
                    activity.startActivity(intent);
                }

                // Any non-zero payStatus calls onRefresh2 on the activity, including the paid case
                // that opened the chat. Unpaid orders do not.
                if (resp.getOrder().getPayStatus() != 0) {
                    activity.onRefresh2();
                }
                break;
            }
            default:
                // Any state other than 0 skips navigation and shows the message that MessageUtils
                // extracts from data.
                ToastUtils.showToast(MessageUtils.getMsg(data));
        }
    }
}
