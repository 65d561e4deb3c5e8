/*
 * Runs on the main thread for a finished download, calling onSuccess and then onFinish; with a
 * null callback nothing happens.
 */
package app.http;

import java.io.File;

final class FileSuccessNotifier implements Runnable {
    final HttpRequester owner;
    final FileDownloadCallback callback;
    final File file;

    FileSuccessNotifier(HttpRequester owner, FileDownloadCallback rawCallback, File rawResponse) {
        this.owner = owner;
        this.callback = rawCallback;
        this.file = rawResponse;
    }

    @Override
    public final void run() {
        if(this.callback != null) {
            this.callback.onSuccess();
            this.callback.onFinish();
        }
    }
}
