/*
 * Closes the filter popup on click; the null and isShowing checks make the click do nothing before
 * the popup exists or after it has closed.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class PopupCloseClickListener implements View.OnClickListener {
	final DoctorFragment fragment;

	PopupCloseClickListener(DoctorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.filterPopup != null && fragment.filterPopup.isShowing()) {
			fragment.filterPopup.dismiss();
		}
	}
}
