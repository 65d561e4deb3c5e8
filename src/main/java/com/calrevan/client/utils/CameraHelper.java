package com.calrevan.client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.calrevan.client.coreflow.utils.SystemPhoto;

import java.io.File;

/**
 * Holds a screen's photo capture in progress; {@link #reset()} drops it when the capture failed,
 * so the next one starts with a new file name.
 */
public final class CameraHelper {
    private SystemPhoto camera;

    public SystemPhoto getCameraCompat() {
        if (camera == null) {
            camera = new SystemPhoto();
            camera.initconfiguration();
        }
        return camera;
    }

    public void reset() {
        camera = null;
    }

    /** The file of the capture in progress (null when none). */
    public String getFilePath() {
        return camera == null ? null : camera.getFilePath();
    }

    /** Takes up a capture in progress again (its file), after the screen was recreated. */
    public void setFilePath(String filePath) {
        getCameraCompat().setFilePath(filePath);
    }

    /** The name of the capture's file in the photos folder (a cropped picture is saved under it). */
    public String getFileName() {
        return new File(getCameraCompat().getPath()).getName();
    }

    /** Asks whether to take a photo (the capture's request) or pick one from the album (request 105). */
    public void showPhotoChooser(final Activity activity) {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    reset();
                    getCameraCompat().invoke(activity);
                } else {
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 105);
                }
            }
        }).show();
    }
}
