/*
 * Static settings that HttpClient2 reads when building requests: the app context, URL fragments
 * that suppress the token, and parameters added to every request. init must run before
 * HttpClient2.getInstance. The list and map are kept by reference, so later changes by the caller
 * affect requests.
 */
package eku.framework.http;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class HttpConfig {

    private static Context appContext;

    private static List<String> skipKeys;

    private static Map<String, String> commonParams;

    public static void init(final Context appContext, final List<String> skipKeys, final Map<String, String> commonParams) {
        HttpConfig.appContext = appContext;
        HttpConfig.skipKeys = skipKeys;
        HttpConfig.commonParams = commonParams;
    }

    static List<String> getSkipKeys() {
        return skipKeys;
    }

    static Map<String, String> getCommonParams() {
        return commonParams;
    }

    static Context getAppContext() {
        return appContext;
    }
}
