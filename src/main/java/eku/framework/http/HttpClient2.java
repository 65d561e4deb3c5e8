/*
 * Singleton that sends requests through HttpManager, either with callbacks (post, get, upload) or
 * as RxJava observables built on the blocking getSync. For each request, buildParams adds
 * HttpConfig's common parameters, a token under k unless the URL matches a skip key, and a _ct
 * timestamp. parseResponse reads each response, storing any new token and recomputing timeOffset,
 * so this state is shared by all requests. HttpConfig.init must run before getInstance.
 */
package eku.framework.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

import eku.framework.log.LogUtils;
import app.http.FileDownloadCallback;
import app.http.HttpCodeException;
import app.http.HttpManager;

import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpClient2 {

    /**
     * 全局请求入口
     */
    public static String baseUrl = "";

    private static final String TAG = HttpClient2.class.getName();

    private static HttpClient2 instance;

    /**
     * Estimated server clock minus local clock, in milliseconds, recomputed on every parseResponse
     * call.
     */
    private long timeOffset;

    private SharedPreferences prefs;

    private String token;


    public static HttpClient2 getInstance() {
        if (instance == null) {
            synchronized (HttpClient2.class) {
                if (instance == null) {
                    instance = new HttpClient2();
                }
            }
        }
        return instance;
    }

    /**
     * Needs HttpConfig.init to have run first; otherwise getAppContext returns null and this line
     * throws.
     */
    private HttpClient2() {
        prefs = HttpConfig.getAppContext().getSharedPreferences("MY_RMS_httpLibrary", Context.MODE_PRIVATE);
    }

    /**
     * Maps a failure to a negative code: IOException gives -1000, a HttpCodeException whose
     * message is 404 gives -404, JSONException gives -1001, and anything else gives 0. The message
     * passed on is always empty.
     */
    static void handleError(Throwable throwable, HttpCallback callback) {
        int errCode = 0;
        String msg = "";
        if (throwable instanceof IOException) {
            errCode = -1000;
        } else if (throwable instanceof HttpCodeException) {
            errCode = 0 - Integer.parseInt(((HttpCodeException) throwable).getMessage());
        } else if (throwable instanceof JSONException) {
            errCode = -1001;
        }
        callback.onError(errCode, msg);
    }

    /**
     * Observable.just only triggers the map. The map runs the blocking getSync on the io scheduler
     * with no caller parameters and emits the raw body.
     */
    public final Observable<String> observeString(final Context context, final String url) {
        return Observable.just("")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(RequestStringFunc.create(this, context, url));
    }

    /**
     * Each subscription runs getSync on the io scheduler and emits the JSONObject only when its
     * code is 0; otherwise it signals an error.
     */
    public final Observable<JSONObject> observeJson(final Context context, final String url, final Map<String, String> params) {
        return Observable.create(new JsonRequestOnSubscribe(this, context, url, params))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    public final Observable<?> observeObject(final Context context, final String url, final Class<?> clazz) {
        return Observable.just("")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(RequestObjectFunc.create(this, context, url, clazz));
    }

    public final Observable<?> observeObjectWithParams(final Context context, final Map<String, String> params, final String url, final Class<?> clazz) {
        return Observable.create(ObjectRequestOnSubscribe.create(this, context, url, params, clazz))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    public final void post(final Context context, final String url, final Map<String, String> params, final HttpCallback callback) {
        HttpManager.getInstance().post(context, buildUrl(url), buildParams(url, params), new PostCallbackAdapter(this, callback));
    }

    /**
     * Unlike post, the address comes from normalizeUrl, and the request still goes through the
     * manager's post call.
     */
    public final void get(final Context context, final String url, final Map<String, String> params, final HttpCallback callback) {
        HttpManager.getInstance().post(context, normalizeUrl(url), buildParams(url, params), new GetCallbackAdapter(this, callback));
    }

    public final void upload(final Context context, final String url, final File[] files, final String[] names, final Map<String, String> params, final HttpCallback callback) {
        HttpManager.getInstance().upload(context, buildUrl(url), files, names, buildParams(url, params), new UploadCallbackAdapter(this, callback));
    }

    /**
     * Returns the raw body; parseResponse runs here only for its token and clock updates. A 500
     * status becomes the text {"code":-500}, and malformed JSON becomes an empty string.
     */
    public final String getSync(final Context context, final String url, final Map<String, String> params) {
        String result;
        try {
            result = HttpManager.getInstance().postSync(context, buildUrl(url), buildParams(url, params));
            parseResponse(result);
        } catch (HttpCodeException e) {
            e.printStackTrace();
            int code = Integer.parseInt(e.getMessage());
            result = "{\"code\":" + (0 - code) + "}";
        } catch (JSONException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static void download(final String url, final File dst, FileDownloadCallback callback) {
        HttpManager.getInstance().download(url, dst, callback);
    }

    private static String buildUrl(final String url) {
        return baseUrl + url;
    }

    /**
     * Cuts baseUrl just before its last slash, then appends url and strips every space: baseUrl
     * a/api/ with /x gives a/api/x. A baseUrl with no slash, including the empty default, makes
     * substring throw.
     */
    public static String normalizeUrl(final String url) {
        String url_front = baseUrl.substring(0, baseUrl.lastIndexOf("/"));
        return (url_front + url).replaceAll(" ", "");
    }

    /**
     * When the caller passes a map, that same map is filled in place, and common parameters
     * overwrite caller keys with the same name.
     */
    private Map<String, String> buildParams(final String url, final Map<String, String> params) {
        Map<String, String> resultParams = params;
        if (resultParams == null) {
            resultParams = new HashMap<>();
        }
        final List<String> skipKeys = HttpConfig.getSkipKeys();
        resultParams.putAll(HttpConfig.getCommonParams());
        // 地址包含 skipKeys 中任一项时不附加 token
        final boolean needToken;
        if (skipKeys == null) {
            needToken = true;
        } else {
            // A URL that contains any skip key as a substring gets no token.
            needToken = !skipKeys.stream().anyMatch(url::contains);
        }
        if (needToken) {
            // The token is looked up in this order: the in-memory token, then k in this client's
            // preferences, then K_KEY in another preference file, which may still put an empty
            // value.
            if (!TextUtils.isEmpty(token)) {
                resultParams.put("k",token);
            } else if (!TextUtils.isEmpty(prefs.getString("k", ""))) {
                resultParams.put("k",prefs.getString("k",""));
            } else {
                resultParams.put("k", HttpConfig.getAppContext().getSharedPreferences("MY_RMS_SYS_SETTING_RMS",Context.MODE_PRIVATE).getString("K_KEY","") );
            }
        }
        // 请求时间戳
        resultParams.put("_ct", String.valueOf(System.currentTimeMillis()));
        LogUtils.logObject(TAG, buildUrl(url) + resultParams.toString().replace("", "").replace("", "").replace("", "").replace(" ", ""));
        return resultParams;
    }

    /**
     * Returns the body's code, or 0 when it is absent, and throws JSONException on malformed text.
     */
    final int parseResponse(final String result) {
        Logger.t(TAG).json(result);

        JSONObject response = JSONObject.parseObject(result);
        int code = response.getIntValue("code");
        // 时间同步
        long requestTime = response.getLongValue("_ct");
        long now = System.currentTimeMillis();
        long responseTime = response.getLongValue("serverTime");

        // With request time 1000, now 1200 and server time 1500, the server time is not before
        // now, so the offset is 1500 - 1100 = 400. A server time strictly between the request time
        // and now gives 0.
        if (requestTime > 0 && responseTime > 0) {
            if (requestTime < responseTime && now > responseTime) {
                timeOffset = 0L;
            } else {
                timeOffset = responseTime - (requestTime + now) / 2;
            }
        } else {
            timeOffset = 0L;
        }
        String token = response.getString("k");
        if (!TextUtils.isEmpty(token)) {
            this.token = token;
            prefs.edit().putString(
                    "k",
                    token).apply();
        }
        return code;
    }

    public static void init(final Context context) {
        HttpManager.getInstance().cancelRequests(context);
    }
}
