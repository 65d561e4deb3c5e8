package com.calrevan.client.ui.me.activity;

import android.view.View;

import com.calrevan.client.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading the avatar: when it cannot be loaded (no avatar yet, or no connection), the plain avatar
 * picture shows.
 */
final class AvatarLoadListener extends SimpleImageLoadingListener {

    private final MyPersionalInfoActivity activity;

    AvatarLoadListener(MyPersionalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (!activity.uploading) {
            activity.avatarImage.setImageResource(R.drawable.personal_head_bg);
        }
    }
}
