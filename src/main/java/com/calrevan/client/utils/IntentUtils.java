package com.calrevan.client.utils;

import android.content.Intent;
import android.net.Uri;

import com.calrevan.common.utils.ImageCropUtils;

/** Intents of the older screens: the system cropper's square crop of an image. */
public final class IntentUtils {

    public static Intent getCropIntent(Uri uri) {
        return ImageCropUtils.createCropIntent(uri);
    }

    public static Intent createZoomIntent(Uri uri) {
        return ImageCropUtils.createCropIntent(uri);
    }
}
