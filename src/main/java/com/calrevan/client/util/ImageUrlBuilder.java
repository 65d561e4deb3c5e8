package com.calrevan.client.util;

import com.calrevan.common.utils.ImageUrlUtils;

/**
 * The older screens' names for the file server's addresses of a stored picture or file (a path with
 * a %s size placeholder): the original, or the copy of a given size. The work is the built
 * {@link ImageUrlUtils}'.
 */
public final class ImageUrlBuilder {

    private ImageUrlBuilder() {
    }

    /** The original's address. */
    public static String build(String path) {
        return ImageUrlUtils.getOriginalUrl(path);
    }

    /** The address of the copy of the given size. */
    public static String build(String path, int size) {
        return ImageUrlUtils.getSizedUrl(path, size);
    }

    public static String buildUrl(String path) {
        return build(path);
    }

    public static String buildSizedUrl(String path, int size) {
        return build(path, size);
    }

    public static String getImageUrl(String path) {
        return build(path);
    }

    public static String buildUrl(String path, int size) {
        return build(path, size);
    }

    public static String getImageUrl(String path, int size) {
        return build(path, size);
    }

    public static String getScaledImageUrl(String path, int size) {
        return build(path, size);
    }
}
