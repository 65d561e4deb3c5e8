package com.calrevan.client.commons;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.DataDict;
import com.calrevan.mediator.router.ActivityStack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The older screens' view of the app's settings and the signed-in user: every value is read from
 * the app's settings ({@link AppSettings}: the server's config map and data dictionaries stored at
 * start, the user stored at sign-in). The older screens also close pages through it.
 */
public final class AppConfig2 {

    private static final AppConfig2 instance = new AppConfig2();

    /** The screen last brought to the front, for {@link #closeCurrentPage()}. */
    public static final Application.ActivityLifecycleCallbacks PAGES = new CurrentPage();

    private static WeakReference<Activity> currentPage;

    public static AppConfig2 getInstance() {
        AppSettings.getInstance();
        return instance;
    }

    /** Loads the stored settings (the four names the older screens use for it). */
    public static void init() {
        AppSettings.getInstance();
    }

    public static void ensureLoaded() {
        AppSettings.getInstance();
    }

    public static void load() {
        AppSettings.getInstance();
    }

    public static void prepare() {
        AppSettings.getInstance();
    }

    // ---- the signed-in user

    /** The signed-in user's id, 0 when nobody is signed in. */
    public static int getUserId() {
        return AppSettings.getInstance().getUserId();
    }

    public static boolean isLogin() {
        init();
        return AppSettings.store.getBoolean("LOGIN_STATE_KEY");
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** 0 when a user is signed in, 1 when nobody is. */
    public static int getLoginStatus() {
        return isLogin() ? 0 : 1;
    }

    public static String getUserName() {
        init();
        return AppSettings.getUserName();
    }

    public static String getMobile() {
        init();
        return AppSettings.getUserMobile();
    }

    public static String getAccount() {
        init();
        return AppSettings.store.getString("LOGIN_ACCOUNT_KEY");
    }

    public static String getPassword() {
        init();
        return AppSettings.store.getString("LOGIN_PSW_KEY");
    }

    /** The session key the server gave at sign-in ("k" of every request). */
    public static String getToken() {
        init();
        return AppSettings.store.getString("K_KEY");
    }

    /** The stored avatar of the user (a file key of the image server), "" when none. */
    public static String getAvatar() {
        init();
        return AppSettings.getUserAvatar();
    }

    public static String getAvatarKey() {
        return getAvatar();
    }

    /** The avatar every user without one shows (a URL from the server's config). */
    public static String getDefaultAvatarUrl() {
        init();
        return AppSettings.getUserDefaultAvatar();
    }

    /** The user's avatar key, or the default avatar when the user has none. */
    public static String getAvatarUrl() {
        String avatar = getAvatar();
        return TextUtils.isEmpty(avatar) ? getDefaultAvatarUrl() : avatar;
    }

    // ---- the server's config and dictionaries

    public static Map<String, Object> getConfigMap() {
        init();
        return AppSettings.parseConfigMap();
    }

    public static Map<String, Object> getConfigs() {
        return getConfigMap();
    }

    /** One value of the server's config, null when it sent none. */
    public static String getConfigValue(String key) {
        Object value = getConfigMap().get(key);
        return value == null ? null : value.toString();
    }

    public static String getConfig(String key) {
        return getConfigValue(key);
    }

    public static String getString(String key) {
        return getConfigValue(key);
    }

    public static Map<String, List<DataDict>> getDataDicts() {
        return AppSettings.getInstance().getDataDictMap();
    }

    public static Map<String, List<DataDict>> getDictMap() {
        return getDataDicts();
    }

    public static Map<String, List<DataDict>> getDictionaries() {
        return getDataDicts();
    }

    /** The department's name from the "common_department" dictionary, "" when it is not there. */
    public static String getDepartmentName(int department) {
        List<DataDict> departments = getDataDicts().get("common_department");
        if (departments != null) {
            for (DataDict dict : departments) {
                if (String.valueOf(department).equals(dict.getValue())) {
                    return dict.getDisplayName();
                }
            }
        }
        return "";
    }

    /** Department id to badge colour, from the server's config; null when it sent none. */
    public static Map<String, String> getDepartmentColors() {
        init();
        String json = AppSettings.store.getString("PREDIAGNOSIS_DEPARTMENT_COLOR_MAP");
        return TextUtils.isEmpty(json) ? null
                : JSON.parseObject(json, new TypeReference<Map<String, String>>() { });
    }

    /** The phone number of the customer service. */
    public static String getServicePhone() {
        init();
        return AppSettings.getMobileCustomerService();
    }

    /** The number users call for service (the customer service's). */
    public static String getUserPhone() {
        return getServicePhone();
    }

    /** The forum's banner articles (id, title, pic) as the server sent them. */
    public static String getBannerJson() {
        init();
        return AppSettings.getStrArticles();
    }

    public static String getShareTemplateJson() {
        init();
        return AppSettings.getShareTemplateString();
    }

    /**
     * The ways of paying (value, name): null, none is kept. Neither the server's start-up answer
     * (its config, its data dictionaries) nor the app's settings carry them; a trade record
     * brings its own way's name (tradeWayName).
     */
    public static String getTradeWaysJson() {
        return null;
    }

    /**
     * The consultation tabs (id, name, type): null, none is kept. Neither the server's start-up
     * answer (its config, its data dictionaries) nor the app's settings carry them.
     */
    public static String getTabJson() {
        return null;
    }

    // ---- pages

    /** Closes the screen in front. */
    public static void closeCurrentPage() {
        Activity page = currentPage == null ? null : currentPage.get();
        if (page != null) {
            page.finish();
        }
    }

    public static void finishActivity(Class<? extends Activity> activityClass) {
        ActivityStack.finishByClass(activityClass);
    }

    /** Closes every tracked screen but those of the given class. */
    public static void finishOtherActivities(Class<? extends Activity> keep) {
        for (Object name : new ArrayList<>(ActivityStack.activities.keySet())) {
            if (!name.equals(keep.getName())) {
                ActivityStack.finishByName(name.toString());
            }
        }
    }

    private static final class CurrentPage implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            currentPage = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentPage != null && currentPage.get() == activity) {
                currentPage = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

        @Override
        public void onActivityStarted(Activity activity) { }

        @Override
        public void onActivityPaused(Activity activity) { }

        @Override
        public void onActivityStopped(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    }
}
