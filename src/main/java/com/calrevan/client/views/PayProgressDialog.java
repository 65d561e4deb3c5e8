package com.calrevan.client.views;

import android.app.Activity;
import android.app.Dialog;

import com.calrevan.client.R;

/**
 * The pay screen's blocking dialogs, one layout per type: 0 waiting for the payment app, 1 the
 * payment's result is in, 3 checking the pay status with the server.
 */
public final class PayProgressDialog extends Dialog {

    private PayProgressDialog(Activity activity, int layoutId) {
        super(activity, R.style.custom_pay_progress_dlg);
        setContentView(layoutId);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static PayProgressDialog create(Activity activity, int type) {
        int layoutId;
        if (type == 0) {
            layoutId = R.layout.pay_dialoging;
        } else if (type == 1) {
            layoutId = R.layout.pay_success_or_fail_dialog;
        } else {
            layoutId = R.layout.check_pay_status_dialoging;
        }
        return new PayProgressDialog(activity, layoutId);
    }
}
