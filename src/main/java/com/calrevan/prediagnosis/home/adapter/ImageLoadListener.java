/*
 * Shows a message's download progress in a list row that may have been recycled. Before each
 * update, a callback checks that the row's progress bar or status button is still tagged with this
 * message's load URI, because the holder may now show another message. Only then does it set
 * visibility from the file's load state, using MsgListAdapter helpers.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.util.Log;
import android.view.View;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DownloadableFile;
import com.calrevan.prediagnosis.home.callback.DefaultLoadCallback;

final class ImageLoadListener extends DefaultLoadCallback {
	final MsgListAdapter adapter;
	final MsgListAdapter.BaseHolder viewHolder;
	final BaseMessage message;

	ImageLoadListener(MsgListAdapter adapter, MsgListAdapter.BaseHolder viewHolder, BaseMessage message) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.message = message;
	}

	@Override
	public void onSuccess(DownloadableFile dfile) {
		if (viewHolder.progressBar.getTag() != null && viewHolder.progressBar.getTag().equals(message.getLoadUri())) {
			MsgListAdapter.applyProgressVisible(dfile.getLoadState(), viewHolder.progressBar);
		}
	}

	@Override
	public void onFailure(DownloadableFile dfile) {
		// On failure, both the status button and the progress bar are refreshed. On success, only
		// the progress bar is.
		if (viewHolder.statusButton.getTag() != null && viewHolder.statusButton.getTag().equals(message.getLoadUri())) {
			MsgListAdapter.applyAnimVisible(dfile.getLoadState(), viewHolder.statusButton);
		}

		if (viewHolder.progressBar.getTag() != null && viewHolder.progressBar.getTag().equals(message.getLoadUri())) {
			MsgListAdapter.applyProgressVisible(dfile.getLoadState(), viewHolder.progressBar);
		}
	}

	@Override
	public void onDuplicate() { // 数据已经在加载中
		Log.e("info", "数据已经加载...");
	}

	@Override
	public void onStart(DownloadableFile dFile) {
		// At start the status button is hidden outright rather than set from the load state.
		if (viewHolder.statusButton.getTag() != null && viewHolder.statusButton.getTag().equals(message.getLoadUri())) {
			viewHolder.statusButton.setVisibility(View.GONE);
		}

		if (viewHolder.progressBar.getTag() != null && viewHolder.progressBar.getTag().equals(message.getLoadUri())) {
			MsgListAdapter.applyProgressVisible(dFile.getLoadState(), viewHolder.progressBar);
		}
	}
}
