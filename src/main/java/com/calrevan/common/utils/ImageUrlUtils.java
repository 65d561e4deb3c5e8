/*
 * Turns stored file-server paths that contain a %s placeholder into full URLs by prefixing the
 * file server address from AppSettings. Each method picks the placeholder format by path length: a
 * path under 32 characters uses one style, and a path of 32 or more uses another.
 */
package com.calrevan.common.utils;

import android.text.TextUtils;

import com.calrevan.common.AppSettings;

/**
 * 获取图片Url相关
 */
public final class ImageUrlUtils {

    //获取原图
    public static String getOriginalUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        // Short paths get ori in place of %s, so a/b-%s.jpg becomes a/b-ori.jpg; longer paths drop
        // -%s entirely.
        if(url.length() < 32){
            return AppSettings.getInstance().getFileServerWebsite() + url.replace("%s", "ori");
        }else {
            return AppSettings.getInstance().getFileServerWebsite() + url.replace("-%s", "");
        }
    }

    //获取原图 (the older screens' name)
    public static String getImageUrl(String url) {
        return getOriginalUrl(url);
    }

    //获取图片大小为size的url地址 (the older screens' name)
    public static String getImageUrl(String url, int size) {
        return getSizedUrl(url, size);
    }

    /**
     * 获取图片大小为size的url地址
     */
    public static String getSizedUrl(String url, int size) {
        // Empty input gives an empty string here, whereas getOriginalUrl returns null.
        if(TextUtils.isEmpty(url)){
            return "";
        }
        // With size 200, a short path gets 200 and a long one gets 200w in place of %s.
        if(url.length() < 32){
            return AppSettings.getInstance().getFileServerWebsite() + url.replace("%s", String.valueOf(size));
        }else {
            return AppSettings.getInstance().getFileServerWebsite() + url.replace("%s", size + "w");
        }
    }


    //修正头像的 wXh 等.
    public static String getAvatarUrl(String url) {
        // The same length rule applies: short paths get 192x192 and long ones get 192wx192h.
        if (url.length() < 32) {
            return AppSettings.getInstance().getFileServerWebsite() + url.replace("%s", "192x192");
        } else {
            return AppSettings.getInstance().getFileServerWebsite() + url.replace("%s", "192wx192h");
        }
    }

    //修正语音消息的url
    public static String getAudioUrl(String url) {
        String audiourl;
        if (url.length() < 32) {
            audiourl = url.replace("%s", "ori");
        } else {
            audiourl = url.replace("-%s", "");
        }
        // Replaces everything after the last dot with amr, or appends .amr when there is no dot,
        // so the short path x/v-%s.mp3 becomes x/v-ori.amr.
        if (audiourl.contains(".")) {
            int index = audiourl.lastIndexOf(".");
            audiourl = audiourl.substring(0, index)+".amr";
        } else {
            audiourl +=".amr";
        }
        return AppSettings.getInstance().getFileServerWebsite() + audiourl;
    }
}
