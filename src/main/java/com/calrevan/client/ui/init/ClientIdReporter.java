package com.calrevan.client.ui.init;

import android.text.TextUtils;

import com.calrevan.common.utils.PrefsStore;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the Getui client id (kept in the "getui" store under "cid") to the server, which pushes to
 * the device by it. Nothing is sent while no id is stored.
 */
public final class ClientIdReporter {

    private static final ClientIdReporter INSTANCE = new ClientIdReporter();

    public static ClientIdReporter getInstance() {
        return INSTANCE;
    }

    public void report() {
        String cid = PrefsStore.getInstance().useStore("getui").getString("cid");
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientId", cid);
        HttpClient2.getInstance().post(null, "/user/report_client_id.json", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T body) {
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
