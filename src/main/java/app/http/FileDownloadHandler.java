/*
 * Receives a download's outcome from the HTTP library and posts a matching notifier to
 * HttpRequester's main-looper handler, so FileDownloadCallback methods always run on the main
 * thread.
 */
package app.http;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * The superclass writes the response into target; file is kept separately and is what the
 * callbacks report.
 */
final class FileDownloadHandler extends FileAsyncHttpResponseHandler {
    final HttpRequester owner;
    final File file;
    final FileDownloadCallback callback;

    FileDownloadHandler(HttpRequester owner, File target, File file, FileDownloadCallback callback) {
        super(target);
        this.owner = owner;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // The library's file argument is shadowed and this.file is passed on instead; the
        // throwable is handed along, but the callback never receives it.
        owner.handler.post(new FileFailureNotifier(owner, callback, throwable, this.file));
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, File file) {
        owner.handler.post(new FileSuccessNotifier(owner, callback, this.file));
    }

}
