/*
 * Base broadcast receiver: onReceive passes on only intents whose action equals getAction, reads
 * the serializable extra keyed by getIdentity, casts it to T and hands it to receive.
 */
package com.calrevan.client.coreflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**上行数据接收类**/
public abstract class ComponentReceiver<T> extends BroadcastReceiver {
	abstract public String getAction();
	abstract public String getIdentity();
	abstract public void receive(T t);
	private T t;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null && intent.getAction().equals(getAction())){
			t = (T) intent.getSerializableExtra(getIdentity());
			receive(t);
		}
	}
}
