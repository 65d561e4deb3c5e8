/*
 * Click listener that sends every tap to goHome on the HistoricalCustomerServiceFragment it was
 * built with. The constructor is private, so instances come only from the static create method.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class CustomerServiceClickListener implements View.OnClickListener {
    private final HistoricalCustomerServiceFragment fragment;

    private CustomerServiceClickListener(HistoricalCustomerServiceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HistoricalCustomerServiceFragment fragment) {
        return new CustomerServiceClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.goHome();
    }

}
