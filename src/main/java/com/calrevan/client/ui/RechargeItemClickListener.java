/*
 * Opens PaymentTypeActivity for the tapped package, remembering its position and passing the
 * package under "UserPackage". Request code 1 marks this launch, and PaymentResponseHandler
 * answers with result 11 when the recharge is paid.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A package tapped: its payment screen opens; a paid recharge answers with result 11. */
final class RechargeItemClickListener implements AdapterView.OnItemClickListener {

    private final RechareKangdaMoneyActivity activity;

    RechargeItemClickListener(RechareKangdaMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        Intent intent = new Intent(activity, PaymentTypeActivity.class);
        intent.putExtra("UserPackage", activity.userPackages.get(position));
        activity.startActivityForResult(intent, 1);
    }
}
