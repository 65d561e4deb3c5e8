/*
 * Puts a loaded profile on the personal-info screen. The name is always shown. The avatar is shown
 * only when no upload is running and the profile has a non-empty avatar path.
 */
package com.calrevan.client.ui.me.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.manager.UserUpdateListener;
import com.calrevan.common.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The loaded profile (UserManager has stored it): the screen shows its name and avatar. A failed
 * load shows its message.
 */
final class UserUpdateAdapter implements UserUpdateListener {

    private final MyPersionalInfoActivity activity;

    UserUpdateAdapter(MyPersionalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserUpdated(JSONObject info) {
        activity.userNameText.setText(info.getString("name"));
        // Skipping while uploading keeps the server's older avatar from replacing the bitmap just
        // uploaded; an empty or missing path leaves the current picture as it is.
        if (!activity.uploading && info.getString("avatar") != null && !info.getString("avatar").isEmpty()) {
            // If this load fails, AvatarLoadListener shows the default picture, unless an upload
            // has started by then.
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl(info.getString("avatar")), activity.avatarImage,
                    activity.imageOptions, new AvatarLoadListener(activity));
        }
    }

    @Override
    public void onUserUpdateFailed(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
