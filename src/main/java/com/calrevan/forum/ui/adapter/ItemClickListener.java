/*
 * Click handler tied to one list position: create wraps the adapter and the index, and each click
 * calls openArticle on that adapter with the index captured when the listener was built.
 */
package com.calrevan.forum.ui.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

	private final MyAdapter adapter;
	private final int position;

	private ItemClickListener(MyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public static View.OnClickListener create(MyAdapter adapter, int position) {
		return new ItemClickListener(adapter, position);
	}

	@Override
	public final void onClick(View v) {
		adapter.openArticle(position);
	}

}
