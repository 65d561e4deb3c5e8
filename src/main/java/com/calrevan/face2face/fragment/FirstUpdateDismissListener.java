/*
 * When its popup closes, stores 1 under first_update_login in dataCache so the flag is kept.
 */
package com.calrevan.face2face.fragment;

import android.widget.PopupWindow;

final class FirstUpdateDismissListener implements PopupWindow.OnDismissListener {
	final DoctorFragment fragment;

	FirstUpdateDismissListener(DoctorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		// 保存用户登录标识
		fragment.dataCache.putInt("first_update_login", 1);
	}
}
