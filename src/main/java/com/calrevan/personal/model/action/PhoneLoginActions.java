package com.calrevan.personal.model.action;

import android.content.Context;

/**
 * from is passed as a String, and checked goes to the account API unchanged.
 */
public interface PhoneLoginActions {
    void login(Context context, String mobile, String code, String from, boolean checked);
}
