/*
 * Helps UrlRouter build intents. attachReferrer stores, as a Route extra, the url and class of the
 * screen the caller was opened with. resolveActivity picks the single activity an intent resolves
 * to and prefers this app's own classes when several match. UrlRouter calls attachReferrer while
 * preparing an intent and resolveActivity to pin the class it then starts.
 */
package com.calrevan.mediator.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Utils for Route
 * 
 */
public final class RouteUtils {

    /**
     * Attach Referrer
     *
     * @param context context
     * @param intent intent
     */
    public static void attachReferrer(Context context, Intent intent) {
        // Stays null when the Activity was not opened with a url, and null is then still put as
        // the extra. A non-Activity context gets no extra at all.
        Route referrer = null;

        // Hook for attach Referrer
        if (context != null && context instanceof Activity) {
            Activity referring = (Activity) context; // this context is Activity
            if (referring != null) {
                // Create referrer
                Route route = Route.create();
                // Url
                Intent referrerIntent = referring.getIntent();
                Uri uri = referrerIntent.getData();
                if (uri != null) { // exists Route for referrer
                    // scheme
                    route.scheme = uri == null ? null : uri.getScheme();
                    // host
                    route.host = uri == null ? null : uri.getHost();
                    // path without slashes
                    String path = uri.getPath();
                    // Every slash is removed, not just the leading one, so path /a/b becomes ab.
                    route.path = TextUtils.isEmpty(path) ? null : path.replace("/", "");

                    // package and class
                    ResolveInfo resolveInfo = resolveActivity(context, referrerIntent);
                    // Package and class stay unset when nothing matches the referrer's own intent.
                    if (resolveInfo != null) {
                        route.packageName = resolveInfo.activityInfo.packageName;
                        route.className = resolveInfo.activityInfo.name;
                    }

                    referrer = route;
                }
            }

            // Attach
            intent.putExtra("UrlRouter.REFERRER", referrer);
        }
    }

    public static ResolveInfo resolveActivity(Context context, Intent intent) {
        ResolveInfo resolveInfo = null;

        if (context != null && intent != null) {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            // One match is returned as it is. With several matches, the first whose class name
            // starts with this app's package name wins, or else the first entry. For package p.q,
            // matches [a.b.X, p.q.Y] give p.q.Y.
            if (resolveInfos != null && resolveInfos.size() != 0) {
                int size = resolveInfos.size();

                if (size == 1) {
                    resolveInfo = resolveInfos.get(0);
                } else {
                    String packageName = context.getApplicationContext().getPackageName();
                    // search self app package
                    for (int i = 0; i < size; i++) {
                        resolveInfo = resolveInfos.get(i);
                        String activityName = resolveInfo.activityInfo.name;
                        if (!TextUtils.isEmpty(activityName) && activityName.startsWith(packageName)) {
                            return resolveInfo;
                        }
                    }

                    // default first
                    resolveInfo = resolveInfos.get(0);
                }
            }
        }

        // Null when the context or the intent is null or when no activity matches.
        return resolveInfo;
    }

}
