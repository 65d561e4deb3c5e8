package com.calrevan.client;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.calrevan.common.AppSettings;
import com.calrevan.lib_loc.LocationManager;
import com.calrevan.lib_loc.amap.AmapLocationProvider;
import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * The host's part of a run, as a device does it: the back-end stand-in on a loopback port (the app
 * pointed at it the way the developer settings do), the storage permission granted, activities
 * started when the app asks for them and destroyed when they finish, and time for the app's own
 * threads and replies.
 */
public final class AppHost {

    public final BackendServer server;
    public final Application app;
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    private AppHost(BackendServer server) {
        this.server = server;
        this.app = RuntimeEnvironment.getApplication();
        HttpClient2.baseUrl = server.baseUrl();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, unbinding a service does not report it disconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // the host plays no media: each of the app's raw clips is known as a one-second clip
        for (java.lang.reflect.Field raw : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                    Uri.parse("android.resource://" + app.getPackageName() + "/raw/" + raw.getName())), new MediaInfo(1000, 0));
        }
    }

    public static AppHost start() {
        return new AppHost(BackendServer.start());
    }

    /** Launches the launcher activity and lets the app run until it waits for the user. */
    public Activity launch() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity launch(Intent intent) {
        start(intent);
        return settle();
    }

    /**
     * Runs the main looper and starts what the app asks for until nothing new happens for a
     * while (the app's threads and HTTP replies included); answers the activity on top.
     */
    public Activity settle() {
        return settle(true);
    }

    /**
     * Opens the activity and lets it run without starting the activities it asks for: they stay
     * in the queue of started activities (shadowOf(app).getNextStartedActivity()).
     */
    public Activity open(Intent intent) {
        start(intent);
        return settle(false);
    }

    /** Lets the app run like settle() without starting the activities it asks for. */
    public Activity idle() {
        return settle(false);
    }

    private Activity settle(boolean follow) {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20000;
        while (System.currentTimeMillis() < deadline) {
            boolean busy = false;
            shadowOf(Looper.getMainLooper()).idle();
            // the shadow hands the started activities back newest first; they start in their order
            List<Intent> started = new ArrayList<>();
            Intent next;
            while (follow && (next = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(0, next);
            }
            for (Intent intent : started) {
                start(intent);
                busy = true;
            }
            busy |= reapFinished();
            if (busy || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return top();
    }

    /**
     * Sends a request through the app's HTTP client, as a screen does, and waits for the answer:
     * the reply's body with its "code".
     */
    public JSONObject post(String path, String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        final JSONObject[] answer = new JSONObject[1];
        HttpClient2.getInstance().post(app, path, params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                answer[0] = data == null ? new JSONObject() : (JSONObject) data;
                answer[0].put("code", code);
            }

            @Override
            public void onError(int code, String msg) {
                answer[0] = new JSONObject();
                answer[0].put("code", code);
                answer[0].put("_msg", msg);
            }

            @Override
            public void onFinish() {
            }
        });
        long deadline = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (answer[0] == null) {
            throw new IllegalStateException("no answer to " + path);
        }
        return answer[0];
    }

    /** Logs the user in with the password log-in request and keeps the user as the log-in screen does. */
    public void logIn(String mobile, String password) {
        JSONObject reply = post("/user/login.json", "mobile", mobile, "password", password, "from", "0");
        AppSettings.setUserId(reply.getJSONObject("info").getIntValue("id"));
        AppSettings.setLoginState(true);
    }

    public Activity top() {
        return running.isEmpty() ? null : running.get(running.size() - 1).get();
    }

    /** Sends the back key to the activity on top, as the user does. */
    public Activity back() {
        top().onBackPressed();
        return settle();
    }

    public void stop() {
        for (int i = running.size() - 1; i >= 0; i--) {
            running.get(i).pause().stop().destroy();
        }
        running.clear();
        server.stop();
    }

    /** The texts on show in the activity's window, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, true);
        return texts;
    }

    /**
     * Taps the view as a user does: it must be on show (itself and its parents VISIBLE, in a
     * window), have a size once laid out, and show a word or an image (a row or a bar through a
     * child); then it is clicked, or the nearest parent that takes the click. Fails naming the
     * view's id otherwise.
     */
    public static void tap(View v) {
        // a window shown just now (a dialog, a list's rows) is laid out when the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
        String name = idName(v);
        if (!v.isAttachedToWindow()) {
            throw new AssertionError(name + " is not in a window");
        }
        for (ViewParent p = v.getParent(), c = null; ; c = p, p = p.getParent()) {
            View view = c == null ? v : (View) c;
            if (view.getVisibility() != View.VISIBLE) {
                throw new AssertionError(name + " is not shown: " + idName(view) + " is not VISIBLE");
            }
            if (!(p instanceof View)) {
                break;
            }
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError(name + " has no size: " + v.getWidth() + "x" + v.getHeight());
        }
        if (!showsSomething(v)) {
            throw new AssertionError(name + " shows no word or image");
        }
        // as a touch does: a view that takes no click hands it to its parent, up to a list's row,
        // which is clicked through its list
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (target.getParent() instanceof AdapterView && !target.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
            return;
        }
        target.performClick();
    }

    /**
     * The device finds no location: the location SDK hands the app's callback a fix without a
     * place, as it does when locating fails.
     */
    public void locationFails() {
        try {
            java.lang.reflect.Field controller = LocationManager.class.getDeclaredField("controller");
            controller.setAccessible(true);
            java.lang.reflect.Field callback = AmapLocationProvider.class.getDeclaredField("callback");
            callback.setAccessible(true);
            AMapLocation failed = new AMapLocation("");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            ((AMapLocationListener) callback.get(controller.get(LocationManager.getInstance()))).onLocationChanged(failed);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /**
     * The row on show in the list (one of its laid-out children) that shows the text itself, not
     * in a list it holds.
     */
    public static View rowShowing(AdapterView<?> list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts, false);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row on show reads " + text);
    }

    private static boolean showsSomething(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView) {
            TextView text = (TextView) v;
            if (text.getText().toString().trim().length() > 0
                    || (text.getHint() != null && text.getHint().toString().trim().length() > 0)) {
                return true;
            }
            for (Drawable d : text.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            return v instanceof CompoundButton && ((CompoundButton) v).getButtonDrawable() != null;
        }
        if (v instanceof ImageView) {
            return ((ImageView) v).getDrawable() != null || isImage(v.getBackground());
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsSomething(group.getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        // a view of its own kind draws itself; a bare View shows only an image background
        return v.getClass() != View.class || isImage(v.getBackground());
    }

    private static boolean isImage(Drawable background) {
        return background != null && !(background instanceof ColorDrawable);
    }

    private static String idName(View v) {
        if (v.getId() != View.NO_ID) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                // an id set in code
            }
        }
        return v.getClass().getSimpleName() + " without id";
    }

    /** The texts on show in the view, top to bottom; those of a list it holds only if asked. */
    private static void collect(View view, List<String> texts, boolean intoLists) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())
                || (!intoLists && view instanceof AdapterView)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, intoLists);
            }
        }
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("no activity for " + intent);
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = running.get(i);
            if (controller.get().getClass() == type && !controller.get().isFinishing() && reusesInstance(component, intent)) {
                while (running.size() - 1 > i) {
                    running.remove(running.size() - 1).pause().stop().destroy();
                }
                controller.newIntent(intent);
                controller.resume();
                return;
            }
        }
        if (!running.isEmpty() && !top().isFinishing()) {
            running.get(running.size() - 1).pause();
        }
        running.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** singleTask activities and CLEAR_TOP intents bring the running instance back. */
    private boolean reusesInstance(ComponentName component, Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            return true;
        }
        try {
            return app.getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean reapFinished() {
        boolean reaped = false;
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = running.get(i);
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                running.remove(i);
                reaped = true;
                if (i == running.size() && i > 0) {
                    running.get(i - 1).resume();
                }
            }
        }
        return reaped;
    }
}
