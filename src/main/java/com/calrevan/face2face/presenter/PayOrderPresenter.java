/*
 * Drives the order-detail and payment screen through OrderDetailView. Its request methods call
 * FaceToFaceBookingApi with this object as the EventCallback, and the callback methods map status
 * codes to view updates. onSuccess turns an order body into a Face2FacePayOrderModel, onFailure
 * passes a created order id or an error on, onCancel and onProgress handle status 0 or show a
 * message, and onResult sorts error codes into warning, failure, notice or plain messages. Each
 * callback that touches the view first checks that detach has not cleared it.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.bean.OrderCouponInfos;
import com.calrevan.common.bean.OrderCouponsVo;
import com.calrevan.common.callback.EventCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.view.OrderDetailView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PayOrderPresenter implements EventCallback, PayOrderRequester {

    private OrderDetailView view;

    public PayOrderPresenter(OrderDetailView view) {
        this.view = view;
    }

    /**
     * Progress is shown here and hidden only in onFinish.
     */
    @Override
    public final void loadOrder(Context context, long orderId) {
        if (view != null) {
            view.showDetailProgress();
        }
        // The progress is shown before the request is sent.
        FaceToFaceBookingApi.refusePay(context, orderId, this);
    }

    /**
     * Pay type, coupon id and the two ids are passed to getPayInfo unchanged.
     */
    @Override
    public final void cancelOrder(Context context, int payType, long couponId, long faceId, long doctorId) {
        FaceToFaceBookingApi.getPayInfo(context, payType, couponId, faceId, doctorId, this);
    }

    /**
     * Status 0 binds the model either from a nested order object or, when there is none, from the
     * whole body. Any exception while parsing shows a parse-error message rather than propagating.
     * Other statuses show "_msg" and then the network-error state.
     */
    @Override
    public final void onSuccess(int statusCode, JSONObject jsonObject) {
        if (view == null) {
            return;
        }
        switch (statusCode) {
            case 0:
                try {
                    Face2FacePayOrderModel payOrderModel;
                    if (jsonObject.containsKey("order")) {
                        JSONObject orderObject = jsonObject.getJSONObject("order");
                        payOrderModel = JSON.parseObject(orderObject.toJSONString(), Face2FacePayOrderModel.class);
                        // The single orderCouponInfo object is wrapped as a one-item list inside a
                        // new OrderCouponsVo, so the model carries coupons in list form.
                        if (orderObject.containsKey("orderCouponInfo")) {
                            // 优惠信息整合
                            OrderCouponsVo vo = new OrderCouponsVo();
                            List<OrderCouponInfos> couponInfoses = new ArrayList<>();
                            couponInfoses.add(JSONObject.parseObject(orderObject.getJSONObject("orderCouponInfo").toJSONString(), OrderCouponInfos.class));
                            vo.setOrderCouponInfos(couponInfoses);
                            payOrderModel.setOrderCouponsVo(vo);
                        }
                    } else {
                        payOrderModel = JSON.parseObject(jsonObject.toJSONString(), Face2FacePayOrderModel.class);
                    }

                    // A null model only raises a toast and leaves the status area as it was.
                    if (payOrderModel != null) {
                        view.hideDetailStatus();
                        view.showDetailOrder(payOrderModel);
                    } else {
                        ToastUtils.showToast("数据出错！");
                    }
                } catch (Exception e) {
                    view.showDetailMessage("解析出错！");
                }
                break;
            default:
                view.showDetailMessage(jsonObject.getString("_msg"));
                view.showDetailNetError();
                break;
        }
    }

    /**
     * Every argument goes to acceptFaceToFace in the same order, with this as the callback.
     */
    @Override
    public final void submitPayment(Context context, long orderId, long userId, long accountId, int orderType, long couponId, int acceptType, int payType, long schedultDateId) {
        FaceToFaceBookingApi.acceptFaceToFace(context, orderId, userId, accountId, orderType, couponId, acceptType, payType, schedultDateId, this);
    }

    /**
     * Status 0 calls onPaymentSubmitted; any other status only shows a toast with the server
     * message.
     */
    @Override
    public final void onCancel(int statusCode, JSONObject jsonObject) {
        if (view != null) {
            if (statusCode == 0) {
                view.onPaymentSubmitted();
            } else {
                ToastUtils.showToast(MessageUtils.getMsg(jsonObject));
            }
        }
    }

    /**
     * The view is switched to its network-error state before the text is shown.
     */
    @Override
    public final void onMessage(String message) {
        if (view != null) {
            view.showDetailNetError();
            view.showDetailMessage(message);
        }
    }

    /**
     * Status 0 calls onPayRefused; other statuses show "_msg" without changing the view's state.
     */
    @Override
    public final void onProgress(int statusCode, JSONObject jsonObject) {
        if (view != null) {
            switch (statusCode) {
                case 0:
                    view.onPayRefused();
                    break;
                default:
                    view.showDetailMessage(jsonObject.getString("_msg"));
                    break;
            }
        }
    }

    /**
     * Status 0 needs no action here. 1001, 9009, 9020, 9026 to 9028, 9049 and 9057 show as
     * warnings, 9015 and 9043 as failures, 9052 as a notice, and any other code as a plain
     * message.
     */
    @Override
    public final void onResult(int statusCode, JSONObject jsonObject) {
        if (view != null) {
            switch (statusCode) {
                case 0:
                    break;
                case 1001:
                case 9009:
                case 9020:
                case 9026:
                case 9027:
                case 9028:
                    view.showDetailWarning(MessageUtils.getMsg(jsonObject));
                    break;
                case 9015:
                case 9043:
                    view.showDetailFailure(MessageUtils.getMsg(jsonObject));
                    break;
                case 9049:
                case 9057:
                    view.showDetailWarning(MessageUtils.getMsg(jsonObject));
                    break;
                case 9052:
                    view.showDetailNotice(MessageUtils.getMsg(jsonObject));
                    break;
                default:
                    view.showDetailMessage(MessageUtils.getMsg(jsonObject));
                    break;
            }
        }
    }

    /**
     * Does nothing; loadOrder already shows progress before its request.
     */
    @Override
    public final void onStart() {

    }

    @Override
    public final void detach() {
        this.view = null;
    }

    /**
     * 1001, 2501, 9016, 9020, 9035, 9065 and every unlisted code show a plain message; 9036, 9037,
     * 9041, 9046, 9047 and 9076 also pass the code itself to showDetailError.
     */
    @Override
    public final void onFailure(int statusCode, JSONObject jsonObject) {
        if (view != null) {
            switch (statusCode) {
                case 0:
                case 9077:
                    // For 0 and 9077 the body must carry faceToFaceOrder with an id; that id is
                    // passed to onOrderCreated.
                    long orderId = jsonObject.getJSONObject("faceToFaceOrder").getLong("id");
                    view.onOrderCreated(orderId);
                    break;
                case 1001:
                case 2501:
                case 9016:
                case 9020:
                case 9035:
                case 9065:
                    view.showDetailMessage(MessageUtils.getMsg(jsonObject));
                    break;
                case 9036:
                case 9037:
                case 9041:
                case 9046:
                case 9047:
                case 9076:
                    view.showDetailError(statusCode, MessageUtils.getMsg(jsonObject));
                    break;
                default:
                    view.showDetailMessage(MessageUtils.getMsg(jsonObject));
                    break;
            }
        }
    }

    @Override
    public final void onError(String message) {
        if (view != null) {
            view.showDetailMessage(message);
        }
    }

    /**
     * Hides the progress that loadOrder showed.
     */
    @Override
    public final void onFinish() {
        if (view != null) {
            view.hideDetailProgress();
        }
    }

    /**
     * Form fields, files and their names are passed on as given, with this as the callback.
     */
    @Override
    public final void uploadFiles(Context context, Map<String, String> params, File[] files, String[] fileNames) {
        FaceToFaceBookingApi.addFaceToFace(context, params, files, fileNames, this);
    }
}
