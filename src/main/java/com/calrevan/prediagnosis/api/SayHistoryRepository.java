package com.calrevan.prediagnosis.api;

import android.content.Context;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.state.CallbackHolder;

import eku.framework.http.HttpClient2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the chat history of an order, stores its messages locally and fetches their missing
 * files (SyncMessagesTask), then tells the callback.
 */
public final class SayHistoryRepository extends CallbackHolder {

	private static SayHistoryRepository instance;

	/** The messages of the last history reply, in the server's order. */
	final List<BaseMessage> messages = new ArrayList<BaseMessage>();

	/** The attachment file SyncMessagesTask is looking at. */
	File file;

	private SayHistoryRepository() {
	}

	public static SayHistoryRepository getInstance() {
		if (instance == null) {
			instance = new SayHistoryRepository();
		}
		return instance;
	}

	public final void loadSayHistory(Long orderId, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		HttpClient2.getInstance().post(context, "/order/say_history.json", params, new SayHistoryCallback(this, orderId));
	}

	/**
	 * Drops the callback and the kept messages; a reply still on its way is then stored but not
	 * reported.
	 */
	public final void release() {
		clearCallback();
		messages.clear();
		file = null;
	}
}
