package com.calrevan.client.ui.setup;

import android.content.Context;

import com.calrevan.client.ui.bootstrap.UiBootstrap;
import com.calrevan.common.AppSettings;

/**
 * Main-screen setup: from here on every request carries the signed-in user's id.
 */
public final class AppSetup {

    public static void init(Context context) {
        UiBootstrap.setUserId(AppSettings.getInstance().getUserId());
    }
}
