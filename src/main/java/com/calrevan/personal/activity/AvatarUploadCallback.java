/*
 * Reacts to a guide prompt after an avatar change. onConfirm recycles the held bitmap, and
 * onConfirmWithData loads the stored avatar URL into the activity's avatar view using the
 * activity's display options.
 */
package com.calrevan.personal.activity;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

final class AvatarUploadCallback implements GuideCallback {

    final MyPersonalInfoActivity activity;
    final Bitmap bitmap;

    AvatarUploadCallback(MyPersonalInfoActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onConfirm() {
        // After recycle the bitmap can no longer be drawn, so nothing may use it after this call.
        bitmap.recycle();
    }

    @Override
    public void onConfirmWithData(JSONObject result) {
        // The result argument is not read; the URL comes from AppSettings at the moment of the
        // call.
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl(
                AppSettings.getInstance().getUserAvatar()), activity.avatarImage,
                activity.avatarOptions);
    }
}
