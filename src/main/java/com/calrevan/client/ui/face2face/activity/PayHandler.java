/*
 * Handler callback that runs the pay screen's message-driven steps, sending the diagnose refresh
 * broadcast first for every message and then acting on msg.what. Codes 1 and 4 go back to the
 * server to confirm or re-query the payment. Code 2 leaves for the screen that matches the order
 * type after a successful query. Code 3 leaves for the order's screen when polling ends still
 * pending. Codes 0, 2 and 3 read the dialogs, order id, order type and URLs that PayStatusListener
 * and PayActivity keep on the activity.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calrevan.client.pay.PayManager;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.face2face.activity.Face2FaceDetailActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;
import com.calrevan.webkit.third.WebViewActivity;

final class PayHandler implements Handler.Callback {

    final PayActivity activity;

    PayHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // The broadcast is sent for every message, including unknown codes that the default branch
        // then ignores.
        PayActivity.sendDiagnoseRefreshBroadcast();
        switch (msg.what) {
            case 0:
                // Closes the result dialog before handing the current paid flag to
                // showPreDiagnosisStatus.
                if (activity.resultDialog != null) {
                    activity.resultDialog.dismiss();
                }
                PayActivity.showPreDiagnosisStatus(activity, activity.paid);
                break;
            case 1:
                // Posted by onPaySuccess to confirm the order payment with the server.
                activity.presenter.startOrderPay(activity, activity.orderId, activity.orderType);
                break;
            // Posted by onQuerySuccess one second after it shows the timeout dialog, so that
            // dialog is closed here before the screen is left.
            case 2:
                if (null != activity.timeoutDialog) {
                    activity.timeoutDialog.dismiss();
                }
                // For order type 2, createUserType 5 opens the detail screen by order id, and any
                // other creator opens the clinic state screen.
                if (activity.orderType == 2) {
                    if (activity.createUserType == 5) {
                        Intent mIntent = new Intent(activity, Face2FaceDetailActivity.class);
                        mIntent.putExtra("face2FaceOrderId", activity.orderId);
                        activity.startActivity(mIntent);
                        activity.finish();
                    } else {
                        // The clinic state screen gets the order as a serialized model holding the
                        // id and status 2, plus intentType 2, inside a bundle.
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(activity, Face2FaceClinicStateActivity.class);
                        Face2FacePayOrderModel face2faceModel = new Face2FacePayOrderModel();
                        face2faceModel.setId(activity.orderId);
                        face2faceModel.setFaceToFaceStatus(2);
                        bundle.putSerializable("face2faceModel", face2faceModel);
                        bundle.putSerializable("intentType", 2);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else if (activity.orderType == 1) {
                    Intent mIntent = new Intent(activity, TalkActivity.class);
                    mIntent.putExtra("action", "com.calrevan.client.ui.TALK");
                    mIntent.putExtra("NOTIFICATION_DATA", String.valueOf(activity.orderId));
                    mIntent.putExtra("is_show_share", true);
                    activity.startActivity(mIntent);
                    activity.finish();
                } else if (activity.orderType == 6) {
                    Intent mIntent = new Intent(activity, WaitingRoomActivity.class);
                    mIntent.putExtra("intent_pub_order_id", activity.orderId);
                    mIntent.putExtra("from_order_type_key", 100);
                    mIntent.putExtra("intent_source", 1);
                    mIntent.putExtra("is_show_share", true);
                    activity.startActivity(mIntent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", activity.successUrl);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            // Posted by onQueryPending on the third pending result in a row, after retryCount has
            // been reset to 0.
            case 3:
                // The extras for type 2 are set directly on the intent; order types other than 1
                // and 2 leave the screen open.
                if (activity.orderType == 2) {
                    Intent intent = new Intent(activity, Face2FaceClinicStateActivity.class);
                    Face2FacePayOrderModel face2faceModel = new Face2FacePayOrderModel();
                    face2faceModel.setId(activity.orderId);
                    face2faceModel.setFaceToFaceStatus(2);
                    Face2FacePayOrderModel cancelBody = new Face2FacePayOrderModel();
                    cancelBody.setCloseType(0);
                    cancelBody.setPayStatus(0);
                    cancelBody.setFaceToFaceStatus(5);
                    intent.putExtra("face2faceModel", face2faceModel);
                    intent.putExtra("intentType", 2);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (activity.orderType == 1) {
                    Intent mIntent = new Intent(activity, TalkActivity.class);
                    mIntent.putExtra("action", "com.calrevan.client.ui.TALK");
                    mIntent.putExtra("NOTIFICATION_DATA", String.valueOf(activity.orderId));
                    activity.startActivity(mIntent);
                    activity.finish();
                }
                break;
            case 4:
                // Posted by onQueryPending after 5 seconds to check the payment again.
                PayManager.getInstance().queryPayStatus(activity, activity.orderId, activity.orderType);
                break;
            default:
                break;
        }

        // Returning false lets the Handler go on to its own handleMessage after this callback.
        return false;
    }

}
