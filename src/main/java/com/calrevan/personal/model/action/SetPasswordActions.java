package com.calrevan.personal.model.action;

import android.content.Context;

/**
 * The password is checked through the account API, and the result comes back via the callbacks.
 */
public interface SetPasswordActions {
    void setPassword(Context context, String password);
}
