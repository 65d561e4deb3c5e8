/*
 * Retry handler for the error view; a click restarts the pull refresh on the callback's fragment
 * list.
 */
package com.calrevan.forum.ui.fragment;

import android.view.View;

final class MyPublishRetryListener implements View.OnClickListener {
	
	final MyPublishPostCallback callback;
	MyPublishRetryListener(MyPublishPostCallback callback){this.callback=callback;}

	@Override
	public void onClick(View v) {
		callback.fragment.listView.startRefreshing();
	}
	
}
