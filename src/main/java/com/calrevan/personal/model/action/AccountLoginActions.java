package com.calrevan.personal.model.action;

import android.content.Context;

/**
 * AccountLoginPresenter passes all four arguments unchanged to AccountApi.login.
 */
public interface AccountLoginActions {
    void login(Context context, String mobile, String password, String from);
}
