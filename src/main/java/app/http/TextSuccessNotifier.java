/*
 * Runs on the main thread after a successful text request, giving the body to onSuccess and then
 * calling onFinish; a null callback is skipped.
 */
package app.http;

final class TextSuccessNotifier implements Runnable {
    final HttpRequester owner;
    final TextCallback callback;
    final String text;

    TextSuccessNotifier(HttpRequester owner, TextCallback rawCallback, String rawResponse) {
        this.owner = owner;
        this.callback = rawCallback;
        this.text = rawResponse;
    }

    @Override
    public final void run() {
        if(this.callback != null) {
            this.callback.onSuccess(this.text);
            this.callback.onFinish();
        }

    }
}
