/*
 * Public entry point for HTTP calls: each static method forwards to the matching HttpRequester
 * method, which owns the clients and delivers callbacks on the main thread. Its own singleton is
 * created eagerly, and these static methods do not need it.
 */
package app.http;

import android.content.Context;

import java.io.File;
import java.util.Map;

public final class HttpManager {
    private static HttpManager instance = new HttpManager();

    public static HttpManager getInstance() {
        if(instance == null) {
            createInstance();
        }

        return instance;
    }

    private static synchronized void createInstance() {
        instance = new HttpManager();
    }

    public static void post(Context context, String url, Map<String, String> params, TextCallback callback) {
        // Called only for its side effect: it ensures the HttpRequester singleton exists before
        // the static call uses it.
        HttpRequester.getInstance();
        HttpRequester.post(context, url, params, callback);
    }

    public static void upload(Context context, String url, File[] files, String[] fieldNames, Map<String, String> params, TextCallback callback) {
        HttpRequester.getInstance();
        HttpRequester.upload(context, url, files, fieldNames, params, callback);
    }

    public static String postSync(Context context, String url, Map<String, String> params) throws HttpCodeException {
        HttpRequester.getInstance();
        return HttpRequester.postSync(context, url, params);
    }

    public static void download(String url, File file, FileDownloadCallback callback) {
        HttpRequester.getInstance();
        HttpRequester.download(url, file, callback);
    }

    public static void cancelRequests(Context context) {
        HttpRequester.getInstance().cancelRequests(context);
    }


}
