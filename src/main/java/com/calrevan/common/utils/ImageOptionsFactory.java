/*
 * Builds universal-image-loader DisplayImageOptions. Each of the 23 public methods is an overload
 * that forwards to one private builder, so they differ only in which arguments they pass on. They
 * fall into five groups: four pass all four values, two pass no radius, four reuse the loading
 * drawable for the empty case, six pass only a radius, and seven pass only defaults. Nothing is
 * cached in this class, so each call returns a new options object.
 */
package com.calrevan.common.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options for the image loader. Every option set caches in memory and on disk. The
 * drawables are shown while loading, for an empty address and on failure (0 shows nothing); a
 * radius above 0 rounds the corners by that many pixels.
 */
public final class ImageOptionsFactory {

    /**
     * Each call makes a new Builder and builds a new options object from it.
     */
    private static DisplayImageOptions options(int loadingRes, int emptyRes, int failRes, int radius) {
        // considerExifParams lets the loader apply the image's EXIF orientation; RGB_565 uses 2
        // bytes per pixel and has no alpha, so transparent parts of an image are not kept.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // A radius of 0 or below keeps the loader's default displayer, so negative values act like
        // 0.
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        return builder.build();
    }

    // loading, empty and failure drawables with rounded corners

    public static DisplayImageOptions build(int loadingRes, int emptyRes, int failRes, int radius) {
        return options(loadingRes, emptyRes, failRes, radius);
    }

    public static DisplayImageOptions create(int loadingRes, int emptyRes, int failRes, int radius) {
        return options(loadingRes, emptyRes, failRes, radius);
    }

    public static DisplayImageOptions createOptions(int loadingRes, int emptyRes, int failRes, int radius) {
        return options(loadingRes, emptyRes, failRes, radius);
    }

    public static DisplayImageOptions getDisplayOptions(int loadingRes, int emptyRes, int failRes, int radius) {
        return options(loadingRes, emptyRes, failRes, radius);
    }

    // loading, empty and failure drawables

    public static DisplayImageOptions createOptions(int loadingRes, int emptyRes, int failRes) {
        return options(loadingRes, emptyRes, failRes, 0);
    }

    public static DisplayImageOptions createDefaultOptions(int loadingRes, int emptyRes, int failRes) {
        return options(loadingRes, emptyRes, failRes, 0);
    }

    // one drawable while loading and for an empty address, another on failure

    public static DisplayImageOptions createOptions(int loadingRes, int failRes) {
        // loadingRes is passed twice, so an empty address shows the loading drawable; for example
        // createOptions(a, b) gives the same options as options(a, a, b, 0).
        return options(loadingRes, loadingRes, failRes, 0);
    }

    public static DisplayImageOptions createPlaceholderOptions(int loadingRes, int failRes) {
        return options(loadingRes, loadingRes, failRes, 0);
    }

    public static DisplayImageOptions getDisplayOptions(int loadingRes, int failRes) {
        return options(loadingRes, loadingRes, failRes, 0);
    }

    public static DisplayImageOptions getOptions(int loadingRes, int failRes) {
        return options(loadingRes, loadingRes, failRes, 0);
    }

    // rounded corners only

    public static DisplayImageOptions create(int radius) {
        // All three drawables are 0; only the radius sets these apart from the plain options
        // below.
        return options(0, 0, 0, radius);
    }

    public static DisplayImageOptions createAvatarOptions(int radius) {
        return options(0, 0, 0, radius);
    }

    public static DisplayImageOptions createOptions(int radius) {
        return options(0, 0, 0, radius);
    }

    public static DisplayImageOptions createRoundedOptions(int radius) {
        return options(0, 0, 0, radius);
    }

    public static DisplayImageOptions createThumbOptions(int radius) {
        return options(0, 0, 0, radius);
    }

    public static DisplayImageOptions getDisplayOptions(int radius) {
        return options(0, 0, 0, radius);
    }

    // plain cached options

    public static DisplayImageOptions createDefault() {
        return options(0, 0, 0, 0);
    }

    public static DisplayImageOptions createDefaultOptions() {
        return options(0, 0, 0, 0);
    }

    public static DisplayImageOptions createDisplayOptions() {
        return options(0, 0, 0, 0);
    }

    public static DisplayImageOptions createRoundedOptions() {
        // Passes radius 0, so the displayed image keeps square corners.
        return options(0, 0, 0, 0);
    }

    public static DisplayImageOptions getAvatarOptions() {
        // Passes radius 0 and no drawables, the same options as getDefaultOptions.
        return options(0, 0, 0, 0);
    }

    public static DisplayImageOptions getDefaultOptions() {
        return options(0, 0, 0, 0);
    }

    public static DisplayImageOptions getDisplayOptions() {
        return options(0, 0, 0, 0);
    }
}
