package com.calrevan.client.net;

/** Hears whether the server can be reached now. */
public interface ResponseListener {

    void onAvailable();

    void onUnavailable();
}
