/*
 * Back-button handler that finishes the balance activity. The constructor is private, so callers
 * get it only through create, typed as a plain OnClickListener.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class MyBalanceBackListener implements View.OnClickListener {

    private final MyBalanceActivity activity;


    @Override
    public final void onClick(View v) {
        activity.finish();
    }


    private MyBalanceBackListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyBalanceActivity activity) {
        return new MyBalanceBackListener(activity);
    }

}
