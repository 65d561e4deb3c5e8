package com.calrevan.webkit.community.controller.impl;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final WebPagePresenter owner;

    RetryClickListener(WebPagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // Reloads the presenter's currentUrl. Does nothing once the view has been destroyed.
        if (this.owner.view != null) {
            this.owner.view.loadUrl(this.owner.currentUrl);
        }
    }
}
