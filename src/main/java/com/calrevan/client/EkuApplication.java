/*
 * Process-wide setup that runs once when the app starts. It resolves a device id, then configures
 * the environment, location, image loading with disk and memory caches, analytics and stats. It
 * also handles settings with a reset after an upgrade, IM, crash reporting, logging and feature
 * modules, and finally starts two background services. A static context and instance give other
 * code global access, along with a foreground flag and device id that other classes set. Low
 * memory drops only the image memory cache.
 */
package com.calrevan.client;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.calrevan.client.ui.bootstrap.UiBootstrap;
import com.calrevan.client.ui.common.AppConfig;
import com.calrevan.client.ui.common.DeviceIdProvider;
import com.calrevan.client.ui.service.CoreService;
import com.calrevan.client.ui.service.SyncService;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.utils.ChannelUtils;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.face2face.FaceContext;
import com.calrevan.lib_loc.LocationManager;
import com.calrevan.lib_loc.amap.AmapLocationProvider;
import com.calrevan.personal.PersonalContext;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.utils.AppVersionUtils;
import com.netease.nis.bugrpt.CrashHandler;
import com.netease.nis.bugrpt.user.UserStrategy;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import api.StatsHelper;
import eku.framework.http.HttpClient2;
import app.dorvonia.ImInitializer;

import java.io.File;
import java.io.IOException;

public class EkuApplication extends Application
{
    /**
     * Stays null until onCreate runs, so code reading it earlier sees null.
     */
    public static Context appContext = null;
    private static EkuApplication instance;
    private String deviceId;
    // set by the older base screens: true while one of the app's screens is in front
    private boolean foreground;

    public EkuApplication()
    {
    }

    /**
     * attachBaseContext runs before onCreate, so installing MultiDex here makes classes in
     * secondary dex files loadable during all of onCreate.
     */
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Returns null until onCreate has assigned it.
     */
    public static EkuApplication getInstance()
    {
        return instance;
    }

    public final boolean isForeground()
    {
        return foreground;
    }

    public final void setForeground(boolean foreground)
    {
        this.foreground = foreground;
    }

    public final String getAppDeviceId()
    {
        return deviceId;
    }

    public final void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    @Override
    public void onCreate()
    {
        boolean personalDebug = false;
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        // the older screens close the page in front through AppConfig2
        registerActivityLifecycleCallbacks(com.calrevan.client.commons.AppConfig2.PAGES);
        // When serverHost is empty, a DeviceIdProvider is constructed before the static getId call
        // and its id is used. Otherwise the existing serverHost value is taken as the udid.
        String udid;
        if (TextUtils.isEmpty(AppConfig.serverHost))
        {
            new DeviceIdProvider(appContext);
            udid = DeviceIdProvider.getId().toString();
        } else
        {
            udid = AppConfig.serverHost;
        }
        AppEnvironment.init(appContext, udid);
        UiBootstrap.init(appContext);
        LocationManager.init(new AmapLocationProvider(appContext));
        // An IllegalArgumentException from the custom directory falls back to the library's
        // default cache directory.
        File cacheDir;
        try
        {
            cacheDir = StorageUtils.getOwnCacheDirectory(appContext.getApplicationContext(), "/ekuclient/cache/file");
        }
        catch (IllegalArgumentException e)
        {
            // fall back to the default cache directory
            cacheDir = StorageUtils.getCacheDirectory(appContext.getApplicationContext(), true);
        }
        DiskCache diskCache;
        try
        {
            // 0x3200000 is 52,428,800 bytes (50 MB), with at most 1000 files. If the LRU cache
            // cannot be opened, an unlimited cache in the same directory is used instead.
            diskCache = new LruDiscCache(cacheDir, null, new Md5FileNameGenerator(), 0x3200000, 1000);
        }
        catch (IOException e)
        {
            diskCache = new UnlimitedDiscCache(cacheDir);
        }
        // The memory cache holds 0x200000 = 2,097,152 bytes (2 MB). LIFO makes the newest requests
        // load first. Repeated builder calls set the same values again.
        ImageLoaderConfiguration imageLoaderConfig = (new ImageLoaderConfiguration.Builder(appContext)).threadPriority(3).denyCacheImageMultipleSizesInMemory().threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new LRULimitedMemoryCache(0x200000)).diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheFileCount(1000).diskCache(diskCache).diskCacheSize(0x3200000).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // Library logging is turned off before init so that its setup is not logged.
        L.disableLogging();
        ImageLoader.getInstance().init(imageLoaderConfig);
        // StrictMode runs only in debug mode and only logs violations. Any exception from setting
        // it is caught and logged.
        if (AppConfig.debugMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            try
            {
                StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).detectDiskReads().detectDiskWrites().detectAll().penaltyLog().build());
            }
            catch (Exception exception)
            {
                Log.i("EkuApplication", "this OS is not support for StrictMode...");
            }
        }
        // Analytics neither tracks activity durations nor catches uncaught exceptions. Crash
        // capture is left to CrashHandler, which is set up further down.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(false);
        // "channel_99" is passed as the default channel name. The same call is repeated below for
        // crash reporting.
        String channel = ChannelUtils.getChannel(appContext, "channel_99");
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(appContext, "YOUR_UMENG_APP_KEY", channel));
        // Stats must be initialized with the base URL before start is called.
        StatsHelper.init(HttpClient2.baseUrl, appContext);
        StatsHelper.start(appContext);
        AppSettings.getInstance();
        // The device id is computed again and written into serverHost and the settings, so later
        // readers of serverHost see this id and not the earlier value. fallbackHost gets the
        // device model.
        new DeviceIdProvider(this);
        AppConfig.serverHost = DeviceIdProvider.getId().toString();
        AppConfig.fallbackHost = DeviceUtils.getDeviceModel();
        AppSettings.setDeviceUdid(AppConfig.serverHost);
        // For example, a stored version of 10 against an installed 12 triggers the reset and
        // stores 12. Equal versions leave everything unchanged.
        int versionCode = AppVersionUtils.getVersionCode(this);
        if (AppSettings.getAppVersion() < versionCode)
        {
            // first start after an upgrade: reset the installed flag and the data dictionary version
            PrefsStore.getInstance().useStore("SYS_SETTING_RMS").putBoolean("isInstalled", false);
            AppSettings.setDatadictsVersion(0);
            AppSettings.setAppVersion(versionCode);
        }
        ImInitializer.init(appContext, StoragePaths.IM_DIR);
        AppSettings.getInstance();
        // The same user id is used as both the crash report user id and its tag.
        int userId = AppSettings.getUserId();
        String crashChannel = ChannelUtils.getChannel(appContext, "channel_99");
        UserStrategy strategy = new UserStrategy(appContext);
        strategy.setAppId("YOUR_BUGRPT_APP_ID");
        strategy.setUserId(String.valueOf(userId));
        strategy.setUserTag(String.valueOf(userId));
        strategy.setAnrMonitorStatus(true);
        CrashHandler.init(appContext, strategy);
        CrashHandler.addUserParam("channel", crashChannel);
        CrashHandler.addUserParam("version", String.valueOf(AppVersionUtils.getVersionCode(appContext)));
        // The literal "release" is compared against "debug" and "beta", so every such test here is
        // false. Logging ends up at NONE, prediagnosis gets false, and PersonalContext gets
        // personalDebug, which is false.
        boolean fullLogging = "release".equalsIgnoreCase("debug") || "release".equalsIgnoreCase("beta");
        Logger.init().logLevel(fullLogging ? LogLevel.FULL : LogLevel.NONE).hideThreadInfo();
        PrediagnosisContext.setup(appContext, "release".equalsIgnoreCase("debug") || "release".equalsIgnoreCase("beta"));
        PersonalContext.init(appContext, "release".equalsIgnoreCase("debug") || "release".equalsIgnoreCase("beta") ? true : personalDebug);
        FaceContext.setContext(appContext);
        // The services start last, after every library above is initialized. instance is this same
        // object.
        startService(new Intent(this, CoreService.class));
        instance.startService(new Intent(this, SyncService.class));
    }

    @Override
    public void onLowMemory()
    {
        // Only the image memory cache is cleared; the disk cache is kept.
        super.onLowMemory();
        ImageLoader.getInstance().clearMemoryCache();
    }
}
