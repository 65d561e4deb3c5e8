package com.calrevan.client.ui.me.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Avatar upload results on the main thread: message 1 shows the uploaded picture (obj, a bitmap),
 * message 2 tells the failure (obj, the message). Either ends the upload.
 */
final class AvatarHandler extends Handler {

    static final int UPLOADED = 1;
    static final int FAILED = 2;

    private final MyPersionalInfoActivity activity;

    AvatarHandler(MyPersionalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.uploading = false;
        if (msg.what == UPLOADED) {
            activity.avatarImage.setImageBitmap((Bitmap) msg.obj);
        } else if (msg.what == FAILED) {
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
