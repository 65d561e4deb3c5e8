package com.calrevan.client.ui;

import android.graphics.BitmapFactory;

import com.calrevan.client.views.CaptureCallback;

/**
 * A picture taken: its bytes are kept for the upload, the thumbnail shows it, and the album button
 * now offers to use it.
 */
final class CameraCaptureCallback implements CaptureCallback {

    private final TakingPhotoActivity activity;

    CameraCaptureCallback(TakingPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptured(byte[] jpeg) {
        activity.photoData = jpeg;
        activity.thumbnailButton.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        activity.albumButton.setText(com.calrevan.client.R.string.taking_photo_use);
    }
}
