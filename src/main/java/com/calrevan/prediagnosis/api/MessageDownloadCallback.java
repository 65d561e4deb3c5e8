package com.calrevan.prediagnosis.api;

import com.calrevan.common.bean.BaseMessage;
import app.http.FileDownloadCallback;

import java.io.File;

/**
 * Updates a chat message after its attachment download. Success and failure both set message
 * status 2, and failure also deletes the partial file, but only when a message was given.
 */
final class MessageDownloadCallback implements FileDownloadCallback {

		final AttachmentDownloader	   downloader;
		final BaseMessage	           message;

		MessageDownloadCallback(AttachmentDownloader downloader, BaseMessage message) {
			this.downloader = downloader;
			this.message = message;
		}

		@Override
		public final void onStart() {}

		@Override
		public final void onSuccess() {
			if (null != message) {
				message.setMsgStatus(2);
			}
		}

		@Override
		public final void onFailure(File file) {
			if (message != null) {
				message.setMsgStatus(2);
				if (file != null) {
					if (file.exists()) {
						file.delete();
					}
				}
			}
		}

		@Override
		public final void onFinish() {}

	}
