/*
 * Click listener, built only through create, that opens the dialer prefilled with the customer
 * service number stored in AppSettings.
 */
package com.calrevan.personal.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calrevan.common.AppSettings;

final class WithdrawalsCallPhoneListener implements View.OnClickListener {

    private final WithdrawalsDetailActivity activity;

    private WithdrawalsCallPhoneListener(WithdrawalsDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WithdrawalsDetailActivity activity) {
        return new WithdrawalsCallPhoneListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The number is read at click time, so a changed setting takes effect on the next click.
        Uri uri = Uri.parse("tel:" +
                AppSettings.getInstance().getMobileCustomerService());
        // ACTION_DIAL only fills in the number and leaves the user to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        activity.startActivity(intent);
    }
}
