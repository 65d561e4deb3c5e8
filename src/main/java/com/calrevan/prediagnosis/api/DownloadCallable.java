package com.calrevan.prediagnosis.api;

import com.calrevan.common.bean.DownloadableFile;

import java.util.concurrent.Callable;

/**
 * Runs one file download on a pool thread, retrying on failure, and posts the outcome to the
 * downloader's handler.
 */
final class DownloadCallable implements Callable<Boolean> {

	FileDownloader	downloader;
	DownloadableFile	item;

	DownloadCallable(FileDownloader downloader, DownloadableFile item) {
		this.downloader = downloader;
		this.item = item;
	}

	@Override
	public final Boolean call() {
		boolean result = false;

		// up to three attempts
		for (int i = 0; i != 3; i++) {
			// Tries again only after a false result; e.g. a failure then a success makes two calls
			// and posts DOWNLOAD_SUCCESS.
			result = FileDownloader.downloadFile(item.getLoadUri(), item.getLocalCachePath(), item.getFileName());

			if (result) {
				break;
			}
		}
		
		if (result) {
			downloader.handler.obtainMessage(FileDownloader.DOWNLOAD_SUCCESS, downloader.new MessagePayload<DownloadableFile>(downloader, item)).sendToTarget();
		} else {
			downloader.handler.obtainMessage(FileDownloader.DOWNLOAD_FAILURE, downloader.new MessagePayload<DownloadableFile>(downloader, item)).sendToTarget();
		}
		// Always returns true; success or failure travels only through the handler message.
		return true;
	}
}
