package com.calrevan.prediagnosis.api;

import com.calrevan.common.bean.DownloadableFile;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Wraps a download so that done() posts DOWNLOAD_FINISH for the file however the task ends,
 * cancellation included. That message lets the handler drop the file's URL and listener.
 */
final class DownloadFutureTask extends FutureTask<Boolean> {

  DownloadFutureTask(FileDownloader downloader, Callable<Boolean> callable, DownloadableFile file) {
    super(callable);
    this.downloader = downloader;
    this.file = file;
  }

  FileDownloader	downloader;
  DownloadableFile  file;

  @Override
  protected final void done() {
    super.done();
    
    downloader.handler.obtainMessage(FileDownloader.DOWNLOAD_FINISH, downloader.new MessagePayload<DownloadableFile>(downloader, file)).sendToTarget();
  }
}
