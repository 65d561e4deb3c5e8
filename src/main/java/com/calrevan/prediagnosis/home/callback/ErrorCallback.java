/*
 * Callback that reports a result as an int code and an error string.
 */
package com.calrevan.prediagnosis.home.callback;

public interface ErrorCallback {
	void onResult(int code, String error);
}
