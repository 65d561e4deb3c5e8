/*
 * Runs after IM login succeeds. It stores the returned account and token in the session settings,
 * then starts CoreService from the main entrance.
 */
package com.calrevan.client.ui;

import android.content.Intent;

import com.calrevan.client.order.im.YxLoginListener;
import com.calrevan.client.ui.service.CoreService;
import com.calrevan.common.AppSettings;

final class AccountSavedListener implements YxLoginListener {

    private final MainEntrance entrance;
    private final AppSettings session;

    private AccountSavedListener(MainEntrance entrance, AppSettings session) {
        this.entrance = entrance;
        this.session = session;
    }

    @Override
    public void onYxLogin(String yxAccount, String yxToken) {
        // Account and token are saved first, so they are in place by the time CoreService is
        // started.
        session.setYunxinAccount(yxAccount);
        session.setYunxinToken(yxToken);

        entrance.startService(new Intent(entrance, CoreService.class));
    }

    /**
     * Factory over the private constructor; it returns the listener typed as YxLoginListener.
     */
    public static YxLoginListener create(MainEntrance entrance, AppSettings session) {
        return new AccountSavedListener(entrance, session);
    }
}
