package com.calrevan.face2face;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppEnvironment;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.init.InitDataLoader;
import com.calrevan.common.AppSettings;
import com.calrevan.lib_loc.LocationManager;
import com.calrevan.lib_loc.amap.AmapLocationProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;
import eku.framework.http.HttpConfig;

/**
 * The part of the application's start the face-to-face screens need (environment, HTTP layer,
 * image loader), pointed at the back-end stand-in on a loopback port, with the seed user signed in.
 */
public final class Face2FaceFixture {

    public final BackendServer server;
    /** the signed-in user's token */
    public final String token;

    public Face2FaceFixture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EkuApplication.appContext = app;
        AppEnvironment.init(app, "robolectric-udid");
        Map<String, String> common = new HashMap<String, String>();
        common.put("t", "10");
        HttpConfig.init(app, Collections.singletonList("/user/login"), common);
        FaceContext.setContext(app);
        LocationManager.init(new AmapLocationProvider(app));
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        server = BackendServer.start();
        HttpClient2.baseUrl = server.baseUrl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", "13800000001");
        params.put("password", "secret1");
        final JSONObject[] answer = new JSONObject[1];
        HttpClient2.getInstance().post(app, "/user/login.json", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                answer[0] = (JSONObject) data;
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            idle();
        }
        assertTrue("signed in", answer[0] != null && answer[0].getIntValue("code") == 0);
        AppSettings.getInstance();
        AppSettings.setUserId(answer[0].getJSONObject("info").getIntValue("id"));
        token = answer[0].getString("k");
        // as the main screen does at the start: the data dictionaries, filters and settings
        InitDataLoader.applyInitData(post("/app/init.json", "dataDictVersion", "0", "appTextTemplateVersion", "0",
                "homeBannerVersion", "0"), AppSettings.getInstance(), 2);
    }

    /** Runs the main looper and gives the HTTP threads time to answer. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds, at most about five seconds. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            idle();
        }
        assertTrue("condition reached", condition.call());
    }

    /** Asks the stand-in directly, as the signed-in user: form POST of the key/value pairs. */
    public JSONObject post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder("k=" + URLEncoder.encode(token, "UTF-8"));
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append('&').append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        in.close();
        return JSON.parseObject(body.toString("UTF-8"));
    }

    public void stop() {
        server.stop();
    }
}
