/*
 * Opens this app's store page through a market URI, and shows an error toast when the device has
 * nothing able to handle it.
 */
package com.calrevan.personal.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.calrevan.personal.R;

final class RateAppClickListener implements View.OnClickListener {

    private final MyMessageDetailActivity activity;

    private RateAppClickListener(MyMessageDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyMessageDetailActivity activity) {
        return new RateAppClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        try {
            Uri uri = Uri.parse("market://details?id=com.calrevan.client");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // market scheme; the catch turns that into the toast.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast is the only feedback, and the screen stays open.
            Toast.makeText(activity, R.string.str_setting_evaluate_error, Toast.LENGTH_SHORT).show();
        }
    }
}
