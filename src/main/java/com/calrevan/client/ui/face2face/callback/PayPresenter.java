package com.calrevan.client.ui.face2face.callback;

import android.content.Context;

/**
 * Methods PayPresenterImpl routes to FaceToFaceApi.
 */
public interface PayPresenter {

    void startPay(Context context, int orderType);

    void startOrderPay(Context context, long orderId, int orderType);

    /**
     * PayPresenterImpl passes the last two on as coupon id and coupon type.
     */
    void startCouponPay(Context context, long orderId, int orderType, long wallet_preferential, int preferentialType);


    /**
     * 解除与view的关联
     */
    void detach();

}
