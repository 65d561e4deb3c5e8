package com.calrevan.face2face.presenter;

import android.app.Activity;

/**
 * Implemented by CancelCheckPresenter to start a cancel check for the given id.
 */
public interface CancelCheckListener {

	public void requestCancel(Activity activity, long id);

}
