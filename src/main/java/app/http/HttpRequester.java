/*
 * Sends HTTP POST, multipart upload and file download requests through one of two shared clients:
 * a blocking one for threads without a Looper, and an asynchronous one otherwise. Each request's
 * map becomes RequestParams, and its response goes to a per-request handler, which posts a
 * notifier Runnable to a main-looper Handler. Because of this, every TextCallback and
 * FileDownloadCallback method except onStart runs on the main thread. postSync instead blocks,
 * returns the body, and turns failures into HttpCodeException.
 */
package app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

final class HttpRequester {
    /**
     * Created when the class loads, so the null check in getInstance normally finds it already
     * set.
     */
    private static HttpRequester instance = new HttpRequester();
    // Each request gets its own context over the client's shared one: HttpClient keeps the
    // connection in use in the context, so requests that run at once read each other's and fail.
    private SyncHttpClient syncClient = new SyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };
    private AsyncHttpClient asyncClient = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };
    /**
     * Bound to the main looper in the constructor; the handlers and notifiers post every callback
     * through it.
     */
    Handler handler;

    private HttpRequester() {
        // Both clients get the same limits: at most 5 connections, 2 retries with 20000 ms between
        // attempts, and a 20000 ms response timeout.
        this.syncClient.setMaxConnections(5);
        this.syncClient.setMaxRetriesAndTimeout(2, 20000);
        this.syncClient.setResponseTimeout(20000);
        this.asyncClient.setMaxConnections(5);
        this.asyncClient.setMaxRetriesAndTimeout(2, 20000);
        this.asyncClient.setResponseTimeout(20000);
        this.handler = new Handler(Looper.getMainLooper());
    }

    static HttpRequester getInstance() {
        if(instance == null) {
            createInstance();
        }

        return instance;
    }

    private static synchronized void createInstance() {
        instance = new HttpRequester();
    }

    public static String postSync(Context context, String url, Map<String, String> params) throws HttpCodeException {
        HttpRequester instance = HttpRequester.getInstance();
        RequestParams rParams = buildParams(params);
        final String[] result = new String[1];
        // The blocking client returns only after SyncTextHandler has written into result, so
        // result[0] now holds either the body or the error marker.
        instance.syncClient.post(context, url, rParams, new SyncTextHandler(instance, result));
        // For a 404 the handler stored "custom_error404", which gives an exception with message
        // "404"; a successful body that contains the marker is also treated as an error.
        if(result[0].contains("custom_error")) {
            throw new HttpCodeException(result[0].replace("custom_error", ""));
        } else {
            return result[0];
        }
    }

    public static void post(Context context, String url, Map<String, String> params, TextCallback callback) {
        HttpRequester instance = getInstance();
        RequestParams rParams = buildParams(params);
        // callback must be non-null, because onStart is called directly on the caller's thread
        // before the request starts.
        callback.onStart();
        instance.selectClient().post(context, url, rParams, new TextPostHandler(instance, callback));
    }

    public static void upload(Context context, String url, File[] files, String[] fieldNames, Map<String, String> params, TextCallback callback) {
        HttpRequester instance = getInstance();
        callback.onStart();
        RequestParams rParams = buildParams(params);
        try {
            if(files != null) {
                for(int i = 0; i < files.length; ++i) {
                    // Each file is sent under the field name at the same index, so fieldNames must
                    // be at least as long as files.
                    rParams.put(fieldNames[i], files[i]);
                }
            }

            instance.selectClient().post(context, url, rParams, new TextUploadHandler(instance, callback));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // put throws when a file cannot be opened; then no request is sent, and the failure is
            // posted to the main thread after onStart has already run.
            instance.notifyFailure(e, callback);
        }

    }

    public static void download(String url, File file, FileDownloadCallback callback) {
        HttpRequester instance = getInstance();
        callback.onStart();
        // The same file is both the library's write target and the file reported to the callback.
        instance.selectClient().get(url, new FileDownloadHandler(instance, file, file, callback));
    }

    private static RequestParams buildParams(Map<String, String> params) {
        RequestParams rParams = null;
        // A null map yields empty params; otherwise every entry is copied, so {"id": "7"} becomes
        // the single param id=7.
        if(params == null) {
            rParams = new RequestParams();
        } else {
            rParams = new RequestParams();
            Set<Entry<String, String>> entrySet = params.entrySet();
            Iterator<Entry<String, String>> iterator = entrySet.iterator();

            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                rParams.put(entry.getKey(), entry.getValue());
            }
        }

        return rParams;
    }

    final void notifyFailure(Throwable error, TextCallback callback) {
        this.handler.post(new TextFailureNotifier(this, callback, error));
    }

    public final void cancelRequests(Context context) {
        // Cancels the context's requests on both clients, since either may have carried them; true
        // lets running requests be interrupted.
        this.syncClient.cancelRequests(context, true);
        this.asyncClient.cancelRequests(context, true);
    }

    // Threads without a Looper cannot receive async callbacks, so they use the blocking client
    private AsyncHttpClient selectClient() {
        return Looper.myLooper() == null ? this.syncClient : this.asyncClient;
    }


}
