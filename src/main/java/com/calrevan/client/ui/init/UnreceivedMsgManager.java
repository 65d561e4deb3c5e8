/*
 * Single shared entry point that asks the server for messages not yet received since a given
 * version. The reply goes to UnreceivedMsgResponse, which hands it to UnreceivedMsgTask for
 * parsing and dispatch.
 */
package com.calrevan.client.ui.init;

import com.calrevan.common.state.CallbackHolder;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class UnreceivedMsgManager extends CallbackHolder {
    private static UnreceivedMsgManager instance;

    /**
     * Lazily creates the instance on first call and returns the same one afterwards.
     */
    public static UnreceivedMsgManager getInstance() {
        if (instance == null) {
            instance = new UnreceivedMsgManager();
        }
        return instance;
    }

    public final void fetchUnreceivedMessages(int version) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", String.valueOf(version));
        // No Context is passed, so the request is not tied to any screen.
        HttpClient2.getInstance().post(null, "/xmpp_message/unreceived_msg.json", params, new UnreceivedMsgResponse(this));
    }
}
