/*
 * Abstract receiver that maps two broadcast action strings to pause and resume hooks; subclasses
 * implement the hooks, and any other action is ignored.
 */
package com.calrevan.client.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class UpdateClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("eku_client_update_pause")) {
			pauseUpdate();
		}
		if (intent.getAction().equals("eku_client_update_resume")) {
			resumeUpdate();
		}
	}

	public abstract void pauseUpdate();

	public abstract void resumeUpdate();

}
