package com.calrevan.client.ui.face2face.activity;

import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.ui.face2face.message.Face2FaceBaseMessage;

/** The chat's cancel confirmed: the message still being sent is marked failed and the chat closes. */
class CancelConfirmListener implements CommonDialogBuilder.ConfirmListener {

	private final Face2FaceTalkActivity activity;
	private final Face2FaceBaseMessage msg;

	CancelConfirmListener(Face2FaceTalkActivity activity, Face2FaceBaseMessage msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void confirm() {
		msg.setMsgStatus(Face2FaceBaseMessage.MsgFailSend);
		activity.updateMessage(msg);
		activity.finish();
	}

	@Override
	public void cancel() {
	}
}
