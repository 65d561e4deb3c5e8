/*
 * Handles taps on the first list. It tells the listener, makes the tapped row current and
 * highlights it. It restores the second-list highlight only when the tapped row is the committed
 * first position, and otherwise clears it with -1. Then it rebuilds the second list.
 */
package com.calrevan.face2face.widgets.SeconedSelectorWidget;

import android.view.View;
import android.widget.AdapterView;

final class FirstListClickListener implements AdapterView.OnItemClickListener {

	final SecondSelector owner;

	FirstListClickListener(SecondSelector owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.listener != null) {
			owner.listener.onFirstListChanged(position);
		}
		owner.currentIndex = position;
		owner.firstAdapter.setSelectedPosition(position);
		if (position == owner.selectedFirstPosition) {
			owner.secondAdapter.setSelectedPosition(owner.selectedSecondPosition);
		} else {
			owner.secondAdapter.setSelectedPosition(-1);
		}
		owner.refreshSecondList();
	}
}
