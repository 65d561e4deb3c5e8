/*
 * Forwards each MessageInfo delivered for the "msg_action" action, under the identity
 * "message_receive", to one settable callback.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.client.coreflow.ComponentReceiver;
import com.calrevan.client.coreflow.ReceiverCallBack;
import com.calrevan.client.entity.MessageInfo;

/**
 * 消息action的接收器
 */
public class MessageReceiver extends ComponentReceiver<MessageInfo> {

	public ReceiverCallBack<MessageInfo> receiverCallBack;

	public void setReceiverCallBack(ReceiverCallBack<MessageInfo> receiverCallBack) {
		this.receiverCallBack = receiverCallBack;
	}

	@Override
	public void receive(MessageInfo messageInfo) {
		// setReceiverCallBack must run first, because the field is used without a null check.
		this.receiverCallBack.callback(messageInfo);
	}

	@Override
	public String getAction() {
		return "msg_action";
	}

	@Override
	public String getIdentity() {
		return "message_receive";
	}

}
