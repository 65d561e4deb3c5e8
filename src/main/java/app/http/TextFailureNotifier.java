/*
 * Runs on the main thread after a failed text request, passing the error to onFailure and then
 * calling onFinish, unless the callback is null.
 */
package app.http;

final class TextFailureNotifier implements Runnable {

    final HttpRequester owner;
    final TextCallback callback;
    final Throwable error;

    TextFailureNotifier(HttpRequester owner, TextCallback rawCallback, Throwable e) {
        this.owner = owner;
        this.callback = rawCallback;
        this.error = e;
    }

    @Override
    public final void run() {
        if(this.callback != null) {
            this.callback.onFailure(this.error);
            this.callback.onFinish();
        }
    }
}
