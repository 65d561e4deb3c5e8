/*
 * No-op FileDownloader.DownloadListener whose four methods do nothing, so a subclass overrides
 * only the events it needs.
 */
package com.calrevan.prediagnosis.home.callback;

import com.calrevan.common.bean.DownloadableFile;
import com.calrevan.prediagnosis.api.FileDownloader;

public class DefaultLoadCallback implements FileDownloader.DownloadListener {

    @Override
    public void onSuccess(DownloadableFile dfile) {

    }

    @Override
    public void onFailure(DownloadableFile dfile) {

    }

    @Override
    public void onDuplicate() {

    }

    @Override
    public void onStart(DownloadableFile dFile) {

    }
}
