package com.calrevan.client.utils;

import com.calrevan.client.EkuApplication;

import java.io.File;

/**
 * The web pages' cache: the health pages keep their application cache in the app's cache folder;
 * clear() deletes what WebView keeps there (its cache folders, by Android version, and the
 * application cache) when a page is closed, and leaves the rest of the folder (the image
 * loader's cache) alone.
 */
public final class CacheUtils {

    private static final String[] WEBVIEW_CACHES = {"webviewCache", "webviewCacheChromium",
            "webviewCacheChromiumStaging", "org.chromium.android_webview", "WebView", "ApplicationCache.db"};

    private CacheUtils() {
    }

    public static void clear() {
        if (EkuApplication.appContext != null) {
            File cache = EkuApplication.appContext.getCacheDir();
            for (int i = 0; i < WEBVIEW_CACHES.length; i++) {
                delete(new File(cache, WEBVIEW_CACHES[i]));
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
