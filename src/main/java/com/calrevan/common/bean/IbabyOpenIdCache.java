/*
 * Constructing an instance saves the response's ibabyOpenId to preferences, under a key that
 * includes the user id, when code is 0 and the id is non-null; the object itself holds nothing.
 */
package com.calrevan.common.bean;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PreferenceUtils;

public final class IbabyOpenIdCache {
    public IbabyOpenIdCache(JSONObject json) {
        if (json != null) {
            // A non-null json must carry code, since the Integer that getInteger returns is
            // unboxed to int here.
            int code = json.getInteger("code");
            if (0 == code) {
                String openid = json.getString("ibabyOpenId");
                if (openid != null) {
                    Context context = AppEnvironment.getContext();
                    AppSettings.getInstance();
                    PreferenceUtils.putString(context, "ibabyOpenId" + AppSettings.getUserId(), openid);
                }
            }
        }
    }
}
