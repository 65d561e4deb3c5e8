package com.calrevan.client.ui.forum.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The binder's click on left_layout: closes the ibaby page (repeated quick taps count once).
 */
final class IbabyCloseClickListener extends DebouncingOnClickListener {

    private final IbabyWebViewActivity target;

    IbabyCloseClickListener(IbabyWebViewActivity$$ViewBinder<?> binder, IbabyWebViewActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onCloseBtnClick();
    }
}
