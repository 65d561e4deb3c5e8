package com.calrevan.common.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Asks the system cropper for a square crop of an image, returned inline as the bitmap extra
 * "data".
 */
public final class ImageCropUtils {

    public static Intent createCropIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        return intent;
    }
}
