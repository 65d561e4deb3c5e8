/*
 * Network event handler for a face-to-face order request that shows the activity's progress
 * indicator for the request's lifetime. On success it parses the returned order into a
 * Face2FacePayOrderModel and opens the face-to-face clinic state screen through UrlRouter. Which
 * extras that screen gets depends on the order's pay and face-to-face status.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.bean.OrderCouponInfos;
import com.calrevan.common.bean.OrderCouponsVo;
import com.calrevan.common.callback.EventAdapter;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.mediator.router.UrlRouter;

import java.util.ArrayList;
import java.util.List;

final class Face2FacePayCallback extends EventAdapter {

    final UnderwayServiceActivity activity;

    Face2FacePayCallback(UnderwayServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgress();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(int code, JSONObject data) {
        super.onSuccess(code, data);
        Intent intent = new Intent();
        // A non-zero code ends here with no toast and no navigation.
        if (code != 0) {
            return;
        }
        if (!data.containsKey("order")) {
            ToastUtils.showToast("订单状态有误，请刷新服务列表");
            return;
        }

        JSONObject orderJSON = data.getJSONObject("order");

        Face2FacePayOrderModel f2fOrderModel =
                JSON.parseObject(orderJSON.toJSONString(), Face2FacePayOrderModel.class);
        // A single orderCouponInfo object becomes a one-element list in a new OrderCouponsVo
        // attached to the model. Without the key, the model keeps whatever the parse produced.
        if (orderJSON.containsKey("orderCouponInfo")) {
            OrderCouponsVo orderCouponsVo = new OrderCouponsVo();
            List<OrderCouponInfos> orderCouponInfos = new ArrayList<>();
            OrderCouponInfos orderCouponInfo = JSONObject.parseObject(orderJSON.getJSONObject("orderCouponInfo").toJSONString(), OrderCouponInfos.class);
            orderCouponInfos.add(orderCouponInfo);
            orderCouponsVo.setOrderCouponInfos(orderCouponInfos);
            f2fOrderModel.setOrderCouponsVo(orderCouponsVo);
        }
        // For an unpaid order (payStatus 0) with face-to-face status 1, CLINIC_STATUS is 3 while a
        // payment is in progress and 2 otherwise, sent with action 1.
        if (f2fOrderModel.getPayStatus() == 0 && f2fOrderModel.getFaceToFaceStatus() == 1) {
            if (f2fOrderModel.isWhetherPaying()) {
                intent.putExtra("CLINIC_STATUS", 3);
            } else {
                intent.putExtra("CLINIC_STATUS", 2);
            }
            intent.putExtra("mFace2FacePayOrderModel", f2fOrderModel);
            intent.putExtra("action", 1);
        } else if (f2fOrderModel.getFaceToFaceStatus() == 5
                && f2fOrderModel.getCloseType() >= 12
                && f2fOrderModel.getCloseType() <= 17) {
            intent.putExtra("face2faceModel", f2fOrderModel);
            intent.putExtra("intentType", 2);
            intent.putExtra("action", 2);
            this.activity.onRefresh2();
        }
        // The screen opens in every case that reaches here, including when neither branch matched
        // and the intent has no extras.
        UrlRouter.create(this.activity)
                .allowExternal()
                .openWithIntent("eku_activity://android_user/face2faceclinicstateactivity", intent);
    }

}
