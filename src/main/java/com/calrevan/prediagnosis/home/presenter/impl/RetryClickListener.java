/*
 * Retry tap handler: a click calls the presenter's onStart, which fetches the service pay info
 * again unless requesting is set.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final SelectServicePresenter presenter;

    RetryClickListener(final SelectServicePresenter selectServicePresenter) {
        this.presenter = selectServicePresenter;
    }

    @Override
    public final void onClick(final View view) {
        this.presenter.onStart();
    }
}
