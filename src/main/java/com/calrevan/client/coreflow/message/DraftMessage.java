/*
 * Keeps a single draft string in the PreferenceStore named "draft" under the key draft_message;
 * every instance opens that same store, so all instances share one draft.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.utils.PreferenceStore;

import java.io.Serializable;

public class DraftMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private PreferenceStore rms;

	public DraftMessage() {
		rms = new PreferenceStore(EkuApplication.appContext, "draft");
	}

	/**
	 * 存储草稿箱消息
	 */
	public void saveDraftMessage(String newContent) {
		// There is only one slot, so each save overwrites the previous draft.
		rms.putString("draft_message", newContent);
	}

	/**
	 * 读取草稿箱消息
	 */
	public String readDraftMessage() {
		return rms.getString("draft_message");
	}

}
