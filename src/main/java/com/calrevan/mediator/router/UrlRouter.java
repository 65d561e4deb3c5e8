/*
 * Opens screens by url. A router made from a context builds an ACTION_VIEW intent with the url as
 * data and keeps it to this app's package unless allowExternal was called. It resolves the intent
 * through RouteUtils.resolveActivity to a concrete class and starts that class, for a result when
 * a request code of 0 or more was set. finishExisting resolves a url the same way but closes the
 * matching activity tracked by ActivityStack instead of starting one. Setters return the router so
 * calls chain, and they must come before open, because one router keeps building on one intent.
 */
package com.calrevan.mediator.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * UrlRouter
 *
 */
public final class UrlRouter {

    public static Map<String, Class<? extends Activity>> routes = new HashMap<>();

    private Intent intent;

    private Context context;

    private boolean allowExternal; // default: false

    private int requestCode; // default: -1

    /**
     * Read as enter and exit animation resources for overridePendingTransition, so it needs at
     * least two entries.
     */
    private int[] animations;

    private String category;

    /**
     * Throws on a null context. The referrer is attached here, so it reflects the context the
     * router was created from.
     */
    private UrlRouter(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null!");
        }

        this.context = context;
        this.allowExternal = false;
        this.requestCode = -1;
        this.intent = new Intent(Intent.ACTION_VIEW);
        // The intent carries the default category, so only activities whose filters declare it can
        // match.
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // attach Route
        RouteUtils.attachReferrer(this.context, intent);
    }

    /**
     * create a UrlRouter from context
     *
     * @param context
     * @return UrlRouter
     */
    public static UrlRouter create(Context context) {
        UrlRouter router = new UrlRouter(context);
        return router;
    }

    /**
     * If UrlRouter allows external app to handle url request
     *
     * @return UrlRouter
     */
    public UrlRouter allowExternal() {
        // Without this, open limits the intent to this app's package, so a url handled only by
        // another app resolves to nothing and open returns false.
        this.allowExternal = true;
        return this;
    }

    /**
     * set which request code to use when starting the activity
     *
     * @param requestCode
     * @return UrlRouter
     */
    public UrlRouter setRequestCode(int requestCode) {
        // Below 0, the target is started without a result. A non-Activity context ignores the
        // code.
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Do Router
     *
     * @param url
     * @return boolean
     */
    public boolean open(String url) {
        // False for an empty url or when nothing matches; true once a start was issued or the
        // target is the calling activity itself.
        boolean res = false;

        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // 无效的uri
            if (uri == null) {
                return res;
            }

            // restrict to own app unless external apps are allowed
            if (!this.allowExternal) {
                // The package stays set on this router's intent for any later call on the same
                // router.
                this.intent.setPackage(this.context.getApplicationContext().getPackageName());
            }

            if (!TextUtils.isEmpty(this.category)) {
                this.intent.addCategory(this.category);
            }

            // Intent filters match on this data, so it must be set before resolving.
            this.intent.setData(uri);

            ResolveInfo resolveInfo = RouteUtils.resolveActivity(this.context, this.intent);
            if (resolveInfo != null) {
                final String packageName = resolveInfo.activityInfo.packageName;
                final String clsName = resolveInfo.activityInfo.name;
                // Pinning the resolved class makes the start explicit, so the activity picked by
                // resolveActivity is the one launched.
                this.intent.setClassName(packageName, clsName);

                ComponentName execute = this.intent.getComponent();

                if (this.context instanceof Activity) {
                    // A url that resolves to the calling activity's own component starts nothing
                    // but still returns true.
                    if (((Activity) this.context).getComponentName().equals(execute)) { // already showing
                        res = true; // nothing
                    } else if (this.requestCode >= 0) {
                        // startActivityForResult
                        ActivityCompat.startActivityForResult((Activity) this.context, this.intent, this.requestCode, null);
                        res = true;
                    } else {
                        // startActivity
                        ActivityCompat.startActivity((Activity) this.context, this.intent, null);
                        res = true;
                    }
                } else {
                    // startActivities from a non-Activity context needs a new task
                    this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setFlags above replaced any earlier flags with NEW_TASK alone.
                    Intent[] intents = new Intent[] {this.intent};
                    ContextCompat.startActivities(this.context, intents);
                    res = true;
                }
            }

            // The transition is applied whether or not anything was started, with animations[0]
            // entering and animations[1] leaving.
            if (this.animations != null && this.context instanceof Activity) {
                ((Activity) this.context).overridePendingTransition(this.animations[0],
                    this.animations[1]);
            }
        }

        return res;
    }

    /**
     * Follows open on the caller's intent, so its extras are kept, while its action, categories,
     * package, data, class and referrer extra are changed in place. It has no already-showing
     * check, so a url resolving to the calling activity starts it again. From a non-Activity
     * context, setFlags wipes the caller's flags.
     */
    public boolean openWithIntent(String url, Intent intent) {
        boolean res = false;

        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // 无效的uri
            if (uri == null) {
                return res;
            }
            // Reset Intent
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The referrer goes on the caller's intent here, because the router's own intent is
            // not used in this method.
            RouteUtils.attachReferrer(this.context, intent);

            // restrict to own app unless external apps are allowed
            if (!this.allowExternal) {
                intent.setPackage(this.context.getApplicationContext().getPackageName());
            }

            if (!TextUtils.isEmpty(this.category)) {
                intent.addCategory(this.category);
            }

            intent.setData(uri);

            ResolveInfo resolveInfo = RouteUtils.resolveActivity(this.context, intent);
            if (resolveInfo != null) {
                final String packageName = resolveInfo.activityInfo.packageName;
                final String clsName = resolveInfo.activityInfo.name;
                intent.setClassName(packageName, clsName);

                intent.getComponent();

                if (this.context instanceof Activity) {
                    if (this.requestCode >= 0) {
                        // startActivityForResult
                        ActivityCompat.startActivityForResult((Activity) this.context, intent, this.requestCode, null);
                        res = true;
                    } else {
                        // startActivity
                        ActivityCompat.startActivity((Activity) this.context, intent, null);
                        res = true;
                    }
                } else {
                    // startActivities from a non-Activity context needs a new task
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent[] intents = new Intent[] {intent};
                    ContextCompat.startActivities(this.context, intents);
                    res = true;
                }
            }

            if (this.animations != null && this.context instanceof Activity) {
                ((Activity) this.context).overridePendingTransition(this.animations[0],
                    this.animations[1]);
            }
        }

        return res;
    }

    /**
     * Resolves the url as open does, then closes the tracked activity with the resolved class name
     * through ActivityStack.finishByName. Returns true whenever resolution succeeds, even if no
     * such activity was tracked.
     */
    public boolean finishExisting(String url) {
        boolean res = false;

        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // 无效的uri
            if (uri == null) {
                return res;
            }

            // Reset Intent
            this.intent.setAction(Intent.ACTION_VIEW);
            this.intent.addCategory(Intent.CATEGORY_DEFAULT);
            // This reuses the router's own intent, so categories, package and referrer extra add
            // to whatever an earlier call on the same router set.
            RouteUtils.attachReferrer(this.context, this.intent);

            // restrict to own app unless external apps are allowed
            if (!this.allowExternal) {
                this.intent.setPackage(this.context.getApplicationContext().getPackageName());
            }

            if (!TextUtils.isEmpty(this.category)) {
                this.intent.addCategory(this.category);
            }

            this.intent.setData(uri);

            ResolveInfo resolveInfo = RouteUtils.resolveActivity(this.context, this.intent);
            // Nothing matched, so nothing is closed and the result is false.
            if (resolveInfo == null) { // not exists
                return res;
            }

            // Execute
            final String execute = resolveInfo.activityInfo.name;
            // activityInfo.name is the fully qualified class name, the same key ActivityStack.add
            // stores through getComponentName().getClassName().
            ActivityStack.finishByName(execute); // finish existing Activity

            res = true;
        }

        return res;
    }

    /**
     * Closes the tracked screen the url resolves to, as finishExisting does.
     */
    public boolean closeEntry(String url) {
        // Delegates entirely, so any change to finishExisting applies here too.
        return finishExisting(url);
    }
}
