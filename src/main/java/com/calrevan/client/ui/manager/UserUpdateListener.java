package com.calrevan.client.ui.manager;

import com.alibaba.fastjson.JSONObject;

/**
 * Told when UserManager has loaded the user's profile (it is stored by then) or has failed.
 */
public interface UserUpdateListener {

    void onUserUpdated(JSONObject info);

    void onUserUpdateFailed(String message);
}
