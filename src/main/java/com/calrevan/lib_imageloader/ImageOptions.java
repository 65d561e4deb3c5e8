package com.calrevan.lib_imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for ImageLoader: images are cached in memory and on disk and decoded as RGB_565.
 */
public final class ImageOptions {

    private static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions getDefaultOptions() {
        return builder().build();
    }

    /**
     * The view is cleared before each load, so a reused list row never shows another user's
     * avatar.
     */
    public static DisplayImageOptions createAvatarOptions() {
        return builder().resetViewBeforeLoading(true).build();
    }

    /**
     * imageRes shows while loading, for an empty url and when the load fails.
     */
    public static DisplayImageOptions createOptions(int imageRes) {
        return builder()
                .showImageOnLoading(imageRes)
                .showImageForEmptyUri(imageRes)
                .showImageOnFail(imageRes)
                .build();
    }
}
