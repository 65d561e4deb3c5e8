/*
 * Writes the result of a blocking post into the one-element array that postSync reads: the body on
 * success, or "custom_error" plus the status code on failure, e.g. "custom_error500".
 */
package app.http;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class SyncTextHandler extends TextHttpResponseHandler {
    final HttpRequester owner;
    final String[] result;

    SyncTextHandler(HttpRequester owner, String[] result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        this.result[0] = "custom_error" + statusCode;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        this.result[0] = responseString;
    }
}
