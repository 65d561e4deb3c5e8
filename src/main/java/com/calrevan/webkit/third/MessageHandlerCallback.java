/*
 * Single shared Handler callback that toasts the String carried in each message's obj; returning
 * false lets the Handler's own handleMessage run afterwards, which for a plain Handler does
 * nothing.
 */
package com.calrevan.webkit.third;

import android.os.Handler;
import android.os.Message;
import com.calrevan.common.utils.ToastUtils;

final class MessageHandlerCallback implements Handler.Callback {

	private static final MessageHandlerCallback INSTANCE = new MessageHandlerCallback();

	private MessageHandlerCallback() {
	}

	public static Handler.Callback getInstance() {
		return INSTANCE;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		ToastUtils.showToast((String) msg.obj);
		return false;
	}
}
