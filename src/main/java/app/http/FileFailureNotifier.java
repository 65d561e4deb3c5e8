/*
 * Runs on the main thread for a failed download, calling onFailure with the target file and then
 * onFinish; a null callback gets neither call.
 */
package app.http;

import java.io.File;

final class FileFailureNotifier  implements Runnable {
    final HttpRequester owner;
    final FileDownloadCallback callback;
    final Throwable error;
    final File file;

    FileFailureNotifier(HttpRequester owner, FileDownloadCallback rawCallback, Throwable e, File errorResponse) {
        this.owner = owner;
        this.callback = rawCallback;
        this.error = e;
        this.file = errorResponse;
    }

    @Override
    public final void run() {
        if(this.callback != null) {
            this.callback.onFailure(this.file);
            this.callback.onFinish();
        }
    }


}
