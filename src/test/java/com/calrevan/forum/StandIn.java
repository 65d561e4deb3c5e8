package com.calrevan.forum;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;

import backend.BackendServer;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * The back-end stand-in on a loopback port, the app pointed at it and a seed user signed in.
 */
public final class StandIn {

    public final BackendServer server;
    public final Application app;

    private StandIn(BackendServer server, Application app) {
        this.server = server;
        this.app = app;
    }

    /** Starts the stand-in and signs in Alice (user 1) of the seed data. */
    public static StandIn start() {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        // the settings of this test's application, not of an earlier one
        AppSettings.instance = null;
        AppSettings.getInstance();
        HttpClient2.baseUrl = server.baseUrl();
        // the launcher screen creates the app's folders at start
        new java.io.File(com.calrevan.common.StoragePaths.FORUM_DIR).mkdirs();
        StandIn standIn = new StandIn(server, app);
        standIn.login("13800000001", "secret1");
        return standIn;
    }

    /** Signs in through the app's own HTTP client, which keeps the token the server gives. */
    public JSONObject login(String mobile, String password) {
        JSONObject info = post("/user/login.json", "mobile", mobile, "password", password).getJSONObject("info");
        AppSettings.setUserId(info.getIntValue("id"));
        return info;
    }

    /**
     * A request as the signed-in user, answered synchronously (on a thread without a looper, where
     * the app's HTTP layer blocks).
     */
    public JSONObject post(final String path, String... kv) {
        final Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        final String[] body = new String[1];
        Thread t = new Thread(() -> body[0] = HttpClient2.getInstance().getSync(app, path, params));
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return JSON.parseObject(body[0]);
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue(what, condition.call());
    }
}
