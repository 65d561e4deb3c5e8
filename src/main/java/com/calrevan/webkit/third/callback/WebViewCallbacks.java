package com.calrevan.webkit.third.callback;

/**
 * Page events a web screen reacts to while BannerUrlHandler follows the page's links.
 */
public interface WebViewCallbacks {

    /**
     * An ordinary link is being followed inside the page.
     */
    void onBackEvent();

    /**
     * The page moved the user on to another screen (e.g. the community question), so a stand-alone
     * web screen closes.
     */
    void onClose();
}
