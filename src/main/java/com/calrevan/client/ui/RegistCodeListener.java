package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.fragment.RegistReplyCallback;
import com.calrevan.client.ui.fragment.RetrievePasswordFragment;

/**
 * The code step of retrieving a password passed: the screen goes on to the new password.
 */
final class RegistCodeListener extends RegistReplyCallback {

    private final RetrievePasswordFragmentActivity activity;

    RegistCodeListener(RetrievePasswordFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDone(JSONObject data) {
        activity.currentFragment = new RetrievePasswordFragment();
        activity.switchFragment(activity.currentFragment, "RetrievePasswordFragment");
    }
}
