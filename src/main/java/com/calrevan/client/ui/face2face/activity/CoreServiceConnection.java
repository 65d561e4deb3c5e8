package com.calrevan.client.ui.face2face.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The chat's binding to the app's message service, which keeps the app signed in while the chat
 * is open. The service hands out no binder, so there is no service object to keep.
 */
class CoreServiceConnection implements ServiceConnection {

	private final Face2FaceTalkActivity activity;

	CoreServiceConnection(Face2FaceTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.coreService = null;
	}
}
