package com.calrevan.client.net;

import android.content.Context;

/**
 * The older screens' network gate: before a screen loads from the server it asks whether the
 * network is there; the listener hears either way (offline, the screen shows what it keeps).
 */
public final class CustomerServiceRequester {

    public void request(Context context, ResponseListener listener) {
        if (ApiClient.isNetworkAvailable(context)) {
            listener.onAvailable();
        } else {
            listener.onUnavailable();
        }
    }
}
