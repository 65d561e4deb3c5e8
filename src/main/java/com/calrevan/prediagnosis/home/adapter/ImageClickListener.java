/*
 * Handles a tap on an image message: stops any audio that is playing, hides the unread dot, saves
 * the message as read, then opens a preview that holds only this image.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.View;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.utils.ImagePreviewUtils;

import java.util.ArrayList;

final class ImageClickListener implements View.OnClickListener {
	final MsgListAdapter adapter;
	final MsgListAdapter.DoctorImageHolder viewHolder;
	final ImageMessage message;

	ImageClickListener(MsgListAdapter adapter, MsgListAdapter.DoctorImageHolder viewHolder, ImageMessage message) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		// The audio is stopped first so it does not keep playing behind the preview.
		if (adapter.audioPlayer != null) {
			adapter.audioPlayer.stop();
		}

		viewHolder.unreadPoint.setVisibility(View.GONE);
		// Unlike the audio row, this writes to the store on every tap, even if the message is
		// already read.
		message.setReadStatus(1);
		OrderMessageStore.saveMessage(message);

		ArrayList<BaseMessage> medias = new ArrayList<>();
		medias.add(message);
		ImagePreviewUtils.previewMessages(adapter.activity, medias, true, adapter.diagnoseInfo.getId());
	}
}
