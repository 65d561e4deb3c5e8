/*
 * Listens for broadcasts and, for the DAODAO_NEW_REPLY action, reads a per-user boolean from the
 * "common"+userId prefs store to switch the attached PageView between its previous and next page.
 * clearRedPoint() writes that flag back to false. detach() drops the view and the listener, and
 * after that onReceive() returns at once.
 */
package com.calrevan.forum.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.forum.ui.view.LoadingView;
import com.calrevan.forum.ui.view.PageView;

public class DaodaoMessageChangeBroadCast extends BroadcastReceiver {
    private PageView view;
    private LoadingView listener;

    public  DaodaoMessageChangeBroadCast(PageView view) {
        this.view = view;
    }

    public final void setListener(LoadingView listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(view == null) {
            return;
        }
        String action = intent.getAction();
        // Any other action is ignored.
        if (action.equals("DAODAO_NEW_REPLY")) {
            refreshRedPoint();
        }
    }

    /**
     * When the flag is set, it shows the previous page and, if a listener was given, hides its
     * progress. Otherwise it shows the next page.
     */
    public final void refreshRedPoint() {
        // 根据本地保存的红点标记更新界面
        boolean dao_dao_red_point = PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).getBoolean("daodao_red_point");
        if (view != null) {
            if(dao_dao_red_point) {
                view.showPrevPage();
                if(listener != null) {
                    listener.hideProgress();
                }
            } else {
                view.showNextPage();
            }
        }
    }

    /**
     * The flag is written before the page changes, so a later refreshRedPoint() also picks the
     * next page.
     */
    public final void clearRedPoint() {
        PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).putBoolean("daodao_red_point",false);
        if (view != null) {
            view.showNextPage();
        }
    }

    public final void detach() {
        view = null;
        listener = null;
    }


}
