/*
 * Profile listener for the personal info screen. On success it records whether the password can be
 * changed and signals the avatar handler; failure is ignored.
 */
package com.calrevan.personal.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.UserProfileManager;

final class PersonalInfoCallback implements UserProfileManager.ProfileListener {

    final MyPersonalInfoActivity activity;

    PersonalInfoCallback(MyPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // A missing "canModifyPwd" reads as false.
        activity.hasPassword = result.getBooleanValue("canModifyPwd");
        // Message 1 is queued to the activity's handler, which runs the follow-up on its looper.
        activity.avatarHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure() {
    }
}
