/*
 * Runnable posted by DeviceUtils.showKeyboardDelayed that toggles the soft keyboard through the
 * InputMethodManager from the application context, with no show flags and HIDE_NOT_ALWAYS as the
 * hide flag.
 */
package com.calrevan.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.calrevan.common.AppEnvironment;

final class SoftInputToggler implements Runnable {

	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) AppEnvironment.getContext()
        		.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
