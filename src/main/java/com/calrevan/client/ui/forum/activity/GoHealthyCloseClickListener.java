package com.calrevan.client.ui.forum.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The binder's click on left_layout: closes the health page (repeated quick taps count once).
 */
final class GoHealthyCloseClickListener extends DebouncingOnClickListener {

    private final GoHealthyActivity target;

    GoHealthyCloseClickListener(GoHealthyActivity$$ViewBinder<?> binder, GoHealthyActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onCloseBtnClick();
    }
}
