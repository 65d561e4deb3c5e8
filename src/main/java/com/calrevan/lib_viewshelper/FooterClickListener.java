/*
 * Click listener set on the PullToRefreshListView footer; it keeps the list it was built for.
 */
package com.calrevan.lib_viewshelper;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
	final PullToRefreshListView listView;

	FooterClickListener(final PullToRefreshListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public void onClick(final View view) {

	}
}
