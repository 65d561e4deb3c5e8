package com.calrevan.prediagnosis.api;

import com.calrevan.prediagnosis.home.bean.DownloadBean;
import app.http.FileDownloadCallback;

import java.io.File;

/**
 * Cleans up after a bean's audio download. A failed attempt deletes any partial file, and onFinish
 * sets the bean's downloadStatus to 2 without checking whether the download succeeded.
 */
final class BeanDownloadCallback implements FileDownloadCallback {

		final AttachmentDownloader	  downloader;
		final DownloadBean	               bean;

		BeanDownloadCallback(AttachmentDownloader downloader, DownloadBean bean) {
			this.downloader = downloader;
			this.bean = bean;
		}

		@Override
		public final void onStart() {}

		@Override
		public final void onSuccess() {}

		@Override
		public final void onFailure(File file) {
			if (file != null) {
				if (file.exists()) {
					file.delete();
				}
			}
		}

		@Override
		public final void onFinish() {
			bean.downloadStatus = 2;
		}

	}
