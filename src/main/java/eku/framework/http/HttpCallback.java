/*
 * Receives the start, result, error and finish of one request.
 */
package eku.framework.http;

public interface HttpCallback {

    void onStart();

    <T> void onSuccess(int errCode, T data);

    void onError(int errCode, String msg);

    void onFinish();
}
