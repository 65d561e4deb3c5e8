/*
 * Handles the result of a mark-read request from MessageFragment. message is null for a batch from
 * the operate bar, which shows the host's progress dialog, and non-null for a single tapped
 * message, which dispatchMessage opens after success. On success each entry of messageIds is used
 * as a position in fragment.messages and set to status 1, and all selection state is cleared.
 * Success, failure and any error with a context all leave edit mode.
 */
package com.calrevan.personal.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.bean.Message;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.personal.activity.MyMessageFragmentActivity;
import eku.framework.http.HttpCallback;

import java.util.ArrayList;

/**
 * 将消息置为已读回调
 *
 */
final class ReadMessagesCallback implements HttpCallback {

	final MessageFragment fragment;
	final Message message;
	/**
	 * Raw list of Integer positions into fragment.messages, not server ids.
	 */
	final ArrayList messageIds;

	ReadMessagesCallback(MessageFragment fragment, Message message, ArrayList messageIds) {
		this.fragment = fragment;
		this.message = message;
		this.messageIds = messageIds;
	}

	@Override
	public void onStart() {
		if (message == null) {
			((MyMessageFragmentActivity)fragment.getActivity()).showProgress();
		}
	}

	@Override
	public void onFinish() {
		if (message == null) {
			((MyMessageFragmentActivity)fragment.getActivity()).dismissProgress();
		}
	}

	@Override
	public <T> void onSuccess(int code, T obj) {
		JSONObject json = (JSONObject) obj;
		if (code == 0) {
			if (messageIds != null && messageIds.size()>0) {
				for (int i=0; i<messageIds.size();i++) {
					fragment.messages.get((Integer)messageIds.get(i)).setStatus(1);	// 全部置为状态为已读
				}
			}
			fragment.selectedIds.clear();
			fragment.selectedPositions.clear();
			fragment.selectedMessages.clear();
			fragment.adapter.clearSelection();

			if (message != null) {
			     fragment.dispatchMessage(message);
			}
		} else {
			// The server's message is shown, and edit mode is still left below.
			ToastUtils.showToast(MessageUtils.getMsg(json));
		}
		((MyMessageFragmentActivity) fragment.getActivity()).setEditMode(false);
		fragment.adapter.setSelectMode(false);
		fragment.setOperateBarVisible(false);
	}

	@Override
	public void onError(int errorCode, String message) {
		// Without an app context nothing happens here, so edit mode stays on.
		if (AppEnvironment.getContext() != null) {
			Toast.makeText(AppEnvironment.getContext(), message, Toast.LENGTH_LONG).show();
			((MyMessageFragmentActivity) fragment.getActivity()).setEditMode(false);
			fragment.adapter.setSelectMode(false);
			fragment.setOperateBarVisible(false);
		}
	}
}
