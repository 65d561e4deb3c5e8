package com.calrevan.face2face.fragment;

import android.view.View;

final class CloseDropdownClickListener implements View.OnClickListener {
	final DoctorFragment fragment;

	CloseDropdownClickListener(DoctorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Closes only the guide popup; filterPopup is left as it is.
		fragment.guidePopup.dismiss();
	}
}
