package com.calrevan.personal.model.action;

import android.content.Context;

/**
 * type is an int code passed unchanged to the account API.
 */
public interface VerifyCodeActions {
    void sendCode(Context context, String mobile, int type);
}
