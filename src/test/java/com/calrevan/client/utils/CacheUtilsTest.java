/*
 * Plants a plain file and a WebView directory with a file inside it in the app cache folder, calls
 * CacheUtils.clear(), and checks that only the directory goes, contents and all.
 */
package com.calrevan.client.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrevan.client.EkuApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A closed web page clears WebView's cache and leaves the image loader's files in the cache folder. */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void onlyTheWebViewCacheGoes() throws Exception {
        File cache = EkuApplication.appContext.getCacheDir();
        File image = new File(cache, "5d41402abc4b2a76b9719d911017c592");
        File webView = new File(cache, "org.chromium.android_webview");
        // createNewFile and mkdirs return false when the entry already exists, so a leftover from
        // an earlier run fails here instead of passing unnoticed.
        assertTrue(image.createNewFile());
        assertTrue(webView.mkdirs());
        assertTrue(new File(webView, "index").createNewFile());
        CacheUtils.clear();
        assertTrue(image.exists());
        assertFalse(webView.exists());
    }
}
