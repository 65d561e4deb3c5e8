/*
 * Turns payment and status-query events into changes on the pay screen. payType becomes 1 when a
 * payment or query starts and is reset to 0 by the cancel, failure, failed-query and
 * awaited-pending paths. A successful payment shows the result dialog and posts message 1 so that
 * the order is confirmed. Query results then post message 2 to leave the screen, retry through
 * message 4, or give up with message 3. resultDialog, timeoutDialog and cancelOrderDialog are
 * created on first need and then reused.
 */
package com.calrevan.client.ui.face2face.activity;

import com.calrevan.client.R;
import com.calrevan.client.order.pay.view.PayCallbackView;
import com.calrevan.client.views.PayProgressDialog;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;

final class PayStatusListener implements PayCallbackView {

    final PayActivity activity;

    PayStatusListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayStarted() {
        if (null != activity) {
            activity.payType = 1;
            activity.showProgress();
        }
    }

    @Override
    public final void onPayCancel() {
        if (null != activity) {
            activity.payType = 0;
            if (null != activity.cancelOrderDialog) {
                activity.cancelOrderDialog.dismiss();
            }

            ToastUtils.showCustomToast(activity, R.layout.pay_cancle_layout);
            // After a cancel, the screen goes back to the pre-diagnosis status using its current
            // paid flag.
            PayActivity.showPreDiagnosisStatus(activity, activity.paid);
        }
    }

    @Override
    public final void onPaySuccess() {
        activity.payType = 1;
        activity.dismissProgress();
        // The result dialog stays open until a query succeeds, fails or errors, an awaited pending
        // result arrives, or message 0 is handled.
        if (null == activity.resultDialog) {
            activity.resultDialog = PayProgressDialog.create(activity, 3);
        }
        activity.resultDialog.show();
        if (null != activity) {
            // Message 1 makes PayHandler call startOrderPay for this order and order type.
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public final void onPayFailed(int code, String msg) {
        if (null != activity) {
            activity.dismissProgress();
            activity.handlePayError(code, msg);
            activity.payType = 0;
        }
    }

    @Override
    public final void onQueryStart() {
        if (null != activity) {
            activity.payType = 1;
        }
    }

    @Override
    public final void onQueryPending() {
        // When the screen is waiting on an explicit state fetch, a pending result ends the wait
        // instead of retrying: the flag is cleared, the check_one_unpay toast is shown, and the
        // result dialog and progress close.
        if (activity.waitingForPayState) {
            activity.waitingForPayState = false;
            ToastUtils.showToast(activity.getString(R.string.check_one_unpay));
            activity.payType = 0;
            if (null != activity && null != activity.resultDialog) {
                activity.resultDialog.dismiss();
            }
            activity.dismissProgress();
        } else {
            // For example, three pending results in a row give counts 1, 2 and 3, which produce
            // two delayed re-queries and then message 3, with the count back at 0 for the next
            // round.
            activity.retryCount++;

            // 前两次延时5秒后重新查询，第三次改为异步查询
            switch (activity.retryCount) {
                case 1:
                    activity.handler.sendEmptyMessageDelayed(4, 5000);
                    break;
                case 2:
                    activity.handler.sendEmptyMessageDelayed(4, 5000);
                    break;
                case 3:
                    activity.retryCount = 0;
                    activity.handler.sendEmptyMessage(3);
                    break;
            }
        }
    }

    @Override
    public final void onQuerySuccess() {
        if (null != activity) {
            if (activity.resultDialog != null) {
                activity.resultDialog.dismiss();
            }
            activity.dismissProgress();
            // On success the timeout dialog is shown, and message 2, handled one second later,
            // dismisses it and opens the next screen.
            if (null == activity.timeoutDialog) {
                activity.timeoutDialog = PayProgressDialog.create(activity, 1);
            }
            activity.timeoutDialog.show();
            activity.handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    @Override
    public final void onQueryFailed(int errorCode, String msg) {
        if (null != activity) {
            activity.payType = 0;
            if (null != activity.resultDialog) {
                activity.resultDialog.dismiss();
            }
            activity.dismissProgress();
            PayActivity.handleOrderPayError(activity, errorCode, msg);
        }
    }

    @Override
    public final void showLoading() {
        if (null != activity) {
            activity.dismissProgress();
            // The confirm dialog is shown only for mSelectedChannel 2. For other channels, only the
            // progress is dismissed.
            if (activity.mSelectedChannel == 2) {
                if (null == activity.cancelOrderDialog) {
                    activity.cancelOrderDialog = PayProgressDialog.create(activity, 0);
                }
                activity.cancelOrderDialog.show();
            }
        }
    }

    @Override
    public final void onQueryError() {
        if (null != activity) {
            if (null != activity.resultDialog) {
                activity.resultDialog.dismiss();
            }
            activity.dismissProgress();
        }
        // The retry prompt appears whether or not a result dialog was open. Confirming it runs
        // PayRetryDialogCallback, which shows the confirm dialog and queries the payment status
        // again.
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showTwoButtonDialog(activity, activity.getString(R.string.prompt),
                "检查支付状态失败，是否重试?",
                activity.getString(R.string.affirm),
                activity.getString(R.string.cancel),
                new PayRetryDialogCallback(this));
    }

}
