/*
 * Finishes whatever activity it was given when its view is clicked; typed as a plain Activity, so
 * any screen can use it.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.app.Activity;
import android.view.View;

/** 返回: closes the screen. */
final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
