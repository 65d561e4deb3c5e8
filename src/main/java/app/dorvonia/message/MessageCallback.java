/*
 * Receives the text content of each custom notification that MessageRegister forwards.
 */
package app.dorvonia.message;

public interface MessageCallback {
    void onMessage(String msg);
}
