/*
 * A click listener built only through create, which hands it out as a plain View.OnClickListener.
 * A click restarts the refresh of the callback's fragment list when that list exists.
 */
package com.calrevan.forum.ui.fragment;

import android.view.View;

final class LastReplyRetryListener implements View.OnClickListener {

	private final LastReplyPostCallback callback;

	@Override
	public void onClick(View v) {
		if(callback.fragment.listView!=null) callback.fragment.listView.startRefreshing();
	}

	private LastReplyRetryListener(LastReplyPostCallback callback){this.callback=callback;}

	public static View.OnClickListener create(LastReplyPostCallback callback) {
		return new LastReplyRetryListener(callback);
	}
}
