/*
 * Finds the app's distribution channel name, trying three sources in order. It first checks a
 * static in-memory cache, then a value saved in the default SharedPreferences under the current
 * version code. Last, it scans the installed APK's zip entries for one under META-INF that starts
 * with "channel_". The remainder of that entry name must match a key in a table built from MD5
 * hashes of a fixed prefix plus a channel number; otherwise no channel is found. A value found in
 * the APK is cached and saved with the version code, so a later version reads the APK again; when
 * nothing is found the caller's default is returned.
 */
package com.calrevan.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calrevan.utils.AppVersionUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号工具类
 */
public final class ChannelUtils {

    /**
     * Keys are MD5 strings, not the bare channel numbers, so the APK entry name must carry the
     * hash for a lookup to match.
     */
    private static final Map<String, String> channelMap = new HashMap<String, String>();

    static {
        putChannel("99", "channel_99");
        putChannel("8", "channel_8");
        putChannel("9", "channel_9");
        putChannel("10", "channel_10");
        putChannel("11", "channel_11");
        putChannel("12", "channel_12");
        putChannel("15", "channel_15");
        putChannel("16", "channel_16");
        putChannel("17", "channel_17");
        putChannel("18", "channel_18");
        putChannel("19", "channel_19");
        putChannel("20", "channel_20");
        putChannel("21", "channel_21");
        putChannel("22", "channel_22");
        putChannel("23", "channel_23");
        putChannel("24", "channel_24");
        putChannel("25", "channel_25");
        putChannel("26", "channel_26");
        putChannel("27", "channel_27");
        putChannel("28", "channel_28");
        putChannel("29", "channel_29");
        putChannel("30", "channel_30");
        putChannel("31", "channel_31");
        putChannel("32", "channel_32");
        putChannel("33", "channel_33");
        putChannel("34", "channel_34");
        putChannel("35", "channel_35");
        putChannel("36", "channel_36");
        putChannel("37", "channel_37");
        putChannel("38", "channel_38");
        putChannel("39", "channel_39");
        putChannel("40", "channel_40");
        putChannel("41", "channel_41");
        putChannel("42", "channel_42");
        putChannel("43", "channel_43");
        putChannel("44", "channel_44");
        putChannel("45", "channel_45");
        putChannel("46", "channel_46");
        putChannel("20001", "channel_20001");
        putChannel("20002", "channel_20002");
    }

    /**
     * For example, key "8" is stored under the MD5 of "eku0018" and maps to "channel_8".
     */
    private static void putChannel(String key, String channel) {
        channelMap.put(Md5Util.getStringMd5("eku001" + key), channel);
    }

    /**
     * Shared by every call; once non-empty it is returned at once, without looking at preferences
     * or the APK again.
     */
    private static String cachedChannel;

    public static String getChannel(Context context, String defaultChannel) {

        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersion = AppVersionUtils.getVersionCode(context);
        // A saved value is used only when the stored version code equals the current one; a
        // version code of -1 skips preferences entirely.
        if (currentVersion != -1) {
            int saveVersion = prefs.getInt("channel_version", -1);
            if (saveVersion != -1 && currentVersion == saveVersion) {
                cachedChannel = prefs.getString("channel_", "");
            } else {// 没有保存渠道
                cachedChannel = "";
            }
        } else {// 读取VersionCode失败
            cachedChannel = "";
        }
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        // 没有保存渠道，读取一次渠道fileName
        String channelFileName = "channel_";
        // Reached when neither cache nor preferences gave a channel, so each call that ends in the
        // default rescans the APK.
        cachedChannel = readChannelFromApk(context, channelFileName);
        if (!TextUtils.isEmpty(cachedChannel)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("channel_", cachedChannel);
            // The version code is stored next to the channel so that the check above rejects it
            // after the app's version code changes.
            editor.putInt("channel_version", AppVersionUtils.getVersionCode(context));
            editor.commit();
            return cachedChannel;
        }
        // The default is returned but not cached, and cachedChannel is left empty.
        return defaultChannel;
    }

    /**
     * Returns the mapped channel name, or "" when no entry matches, the suffix is not in the
     * table, or the APK cannot be read.
     */
    private static String readChannelFromApk(Context context, String channelPrefix) {
        String apkChannelName = "META-INF/" + channelPrefix;
        String channelName = "";
        String apkPath = context.getApplicationInfo().sourceDir;

        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(apkPath);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry element = (ZipEntry) entries.nextElement();
                String entryName = element.getName();
                // The first matching entry in zip order wins; later matches are ignored.
                if (entryName.startsWith(apkChannelName)) {
                    channelName = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != apkZip) {
                    apkZip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The literal prefix removed here equals "META-INF/" plus the "channel_" prefix that
        // getChannel passes in.
        if (!TextUtils.isEmpty(channelName)) {
            channelName = channelName.replace("META-INF/channel_", "");
            if (channelMap.containsKey(channelName)) {
                channelName = channelMap.get(channelName);
            } else {
                channelName = "";
            }
        }

        return channelName;
    }
}
