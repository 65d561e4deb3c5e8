/*
 * Posts a community navigation request for a city to the user-defined geolocation endpoint. The
 * reply goes to a NavigationHttpCallback that wraps the caller's callback. The navigationVersion
 * parameter is always sent as 0.
 */
package com.calrevan.webkit.community;

import android.content.Context;
import android.text.TextUtils;

import com.calrevan.webkit.community.controller.NavigationCallback;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class GeolocationApi {

    public static void requestNavigation(Context context, String cityName, final NavigationCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("navigationVersion", "0");
        // An empty or null city sends placeCode 0 instead of a placeName.
        if (TextUtils.isEmpty(cityName)) {
            params.put("placeCode", "0");
        }
        else {
            params.put("placeName", cityName);
        }

        HttpClient2.getInstance().post(context, "/user/user_defined_geolocation.json", params, new NavigationHttpCallback(callback));
    }
}
