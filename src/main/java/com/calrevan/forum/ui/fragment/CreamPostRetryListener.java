/*
 * Retry handler for the empty view's network-error state; it restarts the list refresh on the
 * fragment held by the owning callback.
 */
package com.calrevan.forum.ui.fragment;

import android.view.View;

final class CreamPostRetryListener implements View.OnClickListener {
    final CreamPostDataCallback owner;

    CreamPostRetryListener(CreamPostDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.fragment.listView.startRefreshing();
    }
}
