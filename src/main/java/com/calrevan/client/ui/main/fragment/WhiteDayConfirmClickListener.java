package com.calrevan.client.ui.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The white-day panel's confirm button (bound by its view binder): sends the confirmation.
 */
final class WhiteDayConfirmClickListener extends DebouncingOnClickListener {
    private final WhiteDayFragment target;

    WhiteDayConfirmClickListener(WhiteDayFragment$$ViewBinder<?> binder, WhiteDayFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.sendConfirm();
    }
}
