package com.calrevan.personal.model.action;

import android.content.Context;

/**
 * AccountLoginPresenter passes all four arguments unchanged to AccountApi.login.
 */
public interface AccountLoginActions {
    void report(Context context, String sourceType, String regionId, String channelUrl);
}
