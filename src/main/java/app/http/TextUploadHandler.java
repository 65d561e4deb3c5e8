/*
 * Handles upload responses exactly as TextPostHandler handles posts: success posts the body
 * through TextSuccessNotifier to the main thread, and failure passes only the throwable to
 * notifyFailure, dropping the status and body.
 */
package app.http;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class TextUploadHandler extends TextHttpResponseHandler {
    final HttpRequester owner;
    final TextCallback callback;

    TextUploadHandler(HttpRequester owner, TextCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        owner.notifyFailure(throwable, callback);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        owner.handler.post(new TextSuccessNotifier(owner, callback, responseString));
    }
}
