package com.calrevan.personal.model.action;

import android.content.Context;

/**
 * couponType is an int code passed unchanged to the account API.
 */
public interface VerifyCodeActions {
    void claim(Context context, String couponId, int couponType);
}
