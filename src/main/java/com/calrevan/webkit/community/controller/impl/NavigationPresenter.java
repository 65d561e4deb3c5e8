/*
 * Fetches the community navigation list for a city. It then tells the attached CommunityView
 * either to load the link of the first entry with serviceType 1 or to hide the community. Requests
 * go out through GeolocationApi with this presenter as the callback. Once detach clears the view,
 * later responses and errors change nothing on screen.
 */
package com.calrevan.webkit.community.controller.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.webkit.community.GeolocationApi;
import com.calrevan.webkit.community.controller.NavigationCallback;
import com.calrevan.webkit.community.view.CommunityView;

public final class NavigationPresenter implements NavigationCallback {

    private CommunityView view;

    public NavigationPresenter(final CommunityView view) {
        this.view = view;
    }

    @Override public final void loadNavigation(final Context context, final String cityName) {
        // The request is asynchronous; its result comes back through onNavigationLoaded or
        // onNavigationError on this same object.
        GeolocationApi.requestNavigation(context, cityName, this);
    }

    @Override public final void detach() {
        this.view = null;
    }

    @Override public final void onNavigationLoaded(final int statusCode, final JSONObject rspData) {
        boolean hasUrl = false;
        String urlValue = "";
        if (statusCode == 0) {
            final JSONArray pageList = rspData.getJSONArray("navigationList");
            if (pageList != null) {
                // Scans the entries in order and stops at the first type-1 entry. urlValue is
                // overwritten on every pass but used only when hasUrl is set. For entries typed 2
                // then 1 with links a and b, link b is loaded.
                for (int i = 0; i < pageList.size(); ++i) {
                    JSONObject page = pageList.getJSONObject(i);
                    urlValue = page.getString("urlLink");
                    int serviceType = page.getIntValue("serviceType");
                    if (serviceType == 1) {
                        hasUrl = true;
                        break;
                    }
                }
            }
        }

        // view is null after detach, so late responses are dropped. A non-zero status, a null
        // list or no type-1 entry all fall back to hideCommunity.
        if (this.view != null) {
            if (hasUrl) {
                this.view.loadUrl(urlValue);
            }
            else {
                this.view.hideCommunity();
            }
        }
    }

    @Override public final void onNavigationError(final String msg) {
        // Hides the community before showing the message. Both steps are skipped after detach.
        if (this.view != null) {
            this.view.hideCommunity();
            this.view.showMessage(msg);
        }
    }
}
