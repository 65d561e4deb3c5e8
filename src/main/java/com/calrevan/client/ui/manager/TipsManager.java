package com.calrevan.client.ui.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.calrevan.client.R;

/**
 * The tips of a consultation, shown over the tips screen; closing them closes the screen.
 */
public final class TipsManager {

    private static TipsManager instance;

    public static TipsManager getInstance() {
        if (instance == null) {
            instance = new TipsManager();
        }
        return instance;
    }

    public void showTips(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tips_title)
                .setMessage(R.string.tips_diagnosis)
                .setPositiveButton(R.string.tips_got_it, null)
                .setOnDismissListener(dialog -> activity.finish())
                .show();
    }
}
