/*
 * Turns the update notification's pause and resume broadcasts into calls to the abstract onPause
 * and onResume, which a subclass implements; any other action is ignored.
 */
package com.calrevan.personal.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用户操作   点击广播接受者
 */
public abstract class UpdateClickReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("eku_client_update_pause")){
			onPause();
		}
		if(intent.getAction().equals("eku_client_update_resume")){
			onResume();
		}
	}
	public abstract void onPause();
	public abstract void onResume();
}
