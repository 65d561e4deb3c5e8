/*
 * Click handler for the network-error view. It reaches the MessageFragment through the owning
 * MessageRequestCallback and restarts the message load.
 */
package com.calrevan.personal.fragment;

import android.view.View;

import com.calrevan.personal.R;

final class RetryClickListener implements View.OnClickListener {

    final MessageRequestCallback parent;

    RetryClickListener(MessageRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        // The loading state is shown first, so the error view is replaced before the request
        // starts.
        this.parent.fragment.emptyView.showLoading(this.parent.fragment.getActivity().getString(R.string.loading_my_message));
        this.parent.fragment.loadMessages();
    }
}
