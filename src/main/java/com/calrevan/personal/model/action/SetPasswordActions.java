package com.calrevan.personal.model.action;

import android.content.Context;

/**
 * The url is checked through the account API, and the result comes back via the callbacks.
 */
public interface SetPasswordActions {
    void openLink(Context context, String url);
}
