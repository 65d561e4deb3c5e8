/*
 * Forwards an avatar upload's result to the screen's handler as UPLOADED or FAILED messages, so
 * the screen changes happen on the main thread.
 */
package com.calrevan.client.ui.me.activity;

import android.graphics.Bitmap;

import com.calrevan.client.ui.manager.UserManager;

/**
 * The answer to uploading the cropped avatar, handed to the screen's AvatarHandler.
 */
final class AvatarUploadCallback implements UserManager.AvatarCallback {

    private final MyPersionalInfoActivity activity;
    private final Bitmap photo;

    AvatarUploadCallback(MyPersionalInfoActivity activity, Bitmap photo) {
        this.activity = activity;
        this.photo = photo;
        // Construction marks the screen as uploading. AvatarHandler clears the mark on either
        // message, and until then profile loads leave the picture alone.
        activity.uploading = true;
    }

    @Override
    public void onAvatarUploaded(String avatar) {
        // The local cropped bitmap is shown, not the returned avatar value.
        activity.handler.obtainMessage(AvatarHandler.UPLOADED, photo).sendToTarget();
    }

    @Override
    public void onAvatarFailed(String message) {
        activity.handler.obtainMessage(AvatarHandler.FAILED, message).sendToTarget();
    }
}
