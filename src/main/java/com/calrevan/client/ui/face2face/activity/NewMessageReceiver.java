package com.calrevan.client.ui.face2face.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrevan.client.ui.face2face.message.Face2FaceBaseMessage;

/**
 * A new message of a face-to-face chat (broadcast com.calrevan.client.action.face2face.receivemsg,
 * extras faceToFaceOrderId and msg): the chat open on that visit shows it.
 */
class NewMessageReceiver extends BroadcastReceiver {

	private final Face2FaceTalkActivity activity;

	NewMessageReceiver(Face2FaceTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Object msg = intent.getSerializableExtra("msg");
		if (intent.getLongExtra("faceToFaceOrderId", 0) == activity.orderId && msg instanceof Face2FaceBaseMessage) {
			activity.addMessage((Face2FaceBaseMessage) msg);
			activity.refreshMessages();
		}
	}
}
