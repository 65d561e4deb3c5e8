/*
 * Dialog callback whose confirm button opens the screen's backUrl in a web view and closes the pay
 * screen; its cancel button does nothing.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.Intent;

import com.calrevan.common.view.DialogHelper;
import com.calrevan.webkit.third.WebViewActivity;

final class PayWebCallback implements DialogHelper.DialogCallback {

    final PayActivity activity;

    PayWebCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", activity.backUrl);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onCancel() {

    }
}
