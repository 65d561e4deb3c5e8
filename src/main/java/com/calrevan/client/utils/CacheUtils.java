package com.calrevan.client.utils;

import com.calrevan.client.EkuApplication;

import java.io.File;

/**
 * The web pages' cache: the health pages keep their application cache in the app's cache folder;
 * clear() empties that folder when a page is closed.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    public static void clear() {
        if (EkuApplication.appContext != null) {
            File[] files = EkuApplication.appContext.getCacheDir().listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                delete(files[i]);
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
