package com.calrevan.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.concurrent.Callable;

import backend.BackendServer;
import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * The back-end stand-in on a loopback port with the app's HTTP client pointed at it, and the
 * waiting that the app's asynchronous requests need under Robolectric.
 */
public final class BackendAccess {

    public final BackendServer server = BackendServer.start();

    public BackendAccess(Application app) {
        AppSettings.getInstance().setUserId(0);
        HttpClient2.baseUrl = server.baseUrl();
        // as on a device, unbinding a service does not report it disconnected (the IM SDK unbinds)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // the host plays no media: the log-in banner video is known as a one-second clip
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://com.calrevan.client/raw/video_combine_fin")), new MediaInfo(1000, 0));
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the HTTP answers arrive on it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
    }

    /** Logs in through the password log-in request, as the log-in screen does, and keeps the user. */
    public void login(String mobile, String password) throws Exception {
        post("/user/login.json", "mobile", mobile, "password", password, "from", "0");
    }

    /** Sends a request as the logged-in user and answers the reply; a log-in reply is kept. */
    public JSONObject post(String path, String... kv) throws Exception {
        final boolean[] done = new boolean[1];
        final JSONObject[] reply = new JSONObject[1];
        HashMap<String, String> params = new HashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        HttpClient2.getInstance().post(AppEnvironment.getContext(), path, params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                reply[0] = (JSONObject) data;
                JSONObject info = ((JSONObject) data).getJSONObject("info");
                if (info == null) {
                    return;
                }
                AppSettings.getInstance().setUserId(info.getIntValue("id"));
                AppSettings.getInstance().setUserName(info.getString("name"));
                AppSettings.getInstance().setUserMobile(info.getString("mobile"));
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return reply[0];
    }
}
