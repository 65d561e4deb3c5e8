package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.ui.fragment.RegBaseInfoFragment;
import com.calrevan.client.ui.fragment.RegistReplyCallback;

/**
 * The code step of registration passed: the screen goes on to the nickname and password step.
 */
final class RegisterListener extends RegistReplyCallback {

    private final RegistFragmentActivity activity;

    RegisterListener(RegistFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDone(JSONObject data) {
        activity.currentFragment = new RegBaseInfoFragment();
        activity.switchFragment(activity.currentFragment, "RegBaseInfoFragment");
        activity.nextText.setText(R.string.regist_finish);
    }
}
