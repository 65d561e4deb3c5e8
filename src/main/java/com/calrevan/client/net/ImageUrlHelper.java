package com.calrevan.client.net;

import com.calrevan.common.utils.ImageUrlUtils;

/** Image URLs of the image server at a given size (the app's {@link ImageUrlUtils}). */
public final class ImageUrlHelper {

    public static String getSizedUrl(String path, int size) {
        return ImageUrlUtils.getSizedUrl(path, size);
    }

    /** A small copy of the image, the given size. */
    public static String getThumbnailUrl(String path, int size) {
        return ImageUrlUtils.getSizedUrl(path, size);
    }
}
