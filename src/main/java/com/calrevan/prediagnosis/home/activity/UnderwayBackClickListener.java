/*
 * Back-button listener, obtained only through create, that finishes the UnderwayServiceActivity it
 * holds. Each create call returns a new instance.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class UnderwayBackClickListener implements View.OnClickListener {

    private final UnderwayServiceActivity activity;

    private UnderwayBackClickListener(UnderwayServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    public static View.OnClickListener create(UnderwayServiceActivity activity) {
        return new UnderwayBackClickListener(activity);
    }
}
