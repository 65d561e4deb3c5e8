/*
 * Keeps the pages seen in a web session in order, each with one title, so a caller can read the
 * newest address and the title of the page before it. Addresses and titles are always added
 * together and removed together, which keeps the list and the map in step.
 */
package com.calrevan.webkit.community.client;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 这部分是浏览器内部条目
 */
public final class UrlHistory {

    private HashMap<String, String> titles;

    private ArrayList<String> urls;

    public UrlHistory() {
        this.titles = new HashMap<>();
        this.urls = new ArrayList<>();
    }

    public final void push(final String url, final String title) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
            boolean bl = false;
            // A url that is already present is ignored, keeping its first title and list position.
            // Empty urls or titles are never stored.
            for (String key : this.titles.keySet()) {
                bl |= key.equals(url);
            }
            if (!bl) {
                this.titles.put(url, title);
                this.urls.add(url);
            }
        }
    }

    public final void remove(final String url) {
        if (!TextUtils.isEmpty(url)) {
            this.titles.remove(url);
            this.urls.remove(url);
        }
    }

    public final String previousTitle() {
        String title = "";
        try {
            // With fewer than two entries the index is out of range; the exception is swallowed
            // and "" is returned. For [a, b, c] the result is b's title.
            String key = this.urls.get(this.urls.size() - 2);
            title = this.titles.get(key);
        } catch (Throwable ex) {}
        return title;
    }

    public final String currentUrl() {
        String url = "";
        if (this.urls.size() > 0) {
            url = this.urls.get(this.urls.size() - 1);
        }
        return url;
    }
}
