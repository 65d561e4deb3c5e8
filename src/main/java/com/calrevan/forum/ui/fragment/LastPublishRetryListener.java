/*
 * Retry click handler for the network-error view; it restarts the pull-to-refresh on the
 * callback's fragment list.
 */
package com.calrevan.forum.ui.fragment;

import android.view.View;

final class LastPublishRetryListener implements View.OnClickListener {
	
	final LastPublishPostCallback callback;
	LastPublishRetryListener(LastPublishPostCallback callback){this.callback=callback;}

	@Override
	public void onClick(View v) {
		callback.fragment.listView.startRefreshing();
	}

}
