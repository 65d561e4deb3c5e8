/*
 * Reports a declined follow-up once the server's reply is done: it shows a short notice,
 * broadcasts an order-list refresh through the activity's static helper, and finishes the
 * activity.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.ui.fragment.RegistReplyCallback;

/** The follow-up is declined: the order lists refresh and the screen closes. */
class RefuseFollowUpCallback extends RegistReplyCallback {

    /**
     * Package-private so the remark subclass can reach the activity's views before it hands on to
     * this onDone.
     */
    final RefuseFollowUpActivity activity;

    RefuseFollowUpCallback(RefuseFollowUpActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDone(JSONObject data) {
        Toast.makeText(activity, R.string.follow_up_refused, Toast.LENGTH_SHORT).show();
        RefuseFollowUpActivity.sendOrderRefreshBroadcast(activity);
        activity.finish();
    }
}
