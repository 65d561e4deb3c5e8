/*
 * Listener for text requests; onStart runs on the caller's thread, and the other methods run on
 * the main thread.
 */
package app.http;

public interface TextCallback {
    void onStart();

    void onSuccess(String response);

    void onFailure(Throwable error);

    void onFinish();
}
