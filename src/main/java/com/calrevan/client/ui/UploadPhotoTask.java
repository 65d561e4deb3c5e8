/*
 * Writes the captured JPEG bytes to a timestamped file in the photo folder on a background thread,
 * then on the main thread stores the path on the activity and opens the preview. A write failure
 * is only logged and yields null, and a null path or a finishing activity skips the preview.
 */
package com.calrevan.client.ui;

import android.os.AsyncTask;

import com.calrevan.client.commons.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the picture taken as a JPEG in the photos folder, then opens its preview; a picture that
 * cannot be written is only logged.
 */
final class UploadPhotoTask extends AsyncTask<Void, Void, String> {

    private final TakingPhotoActivity activity;
    private final byte[] data;

    UploadPhotoTask(TakingPhotoActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected String doInBackground(Void... voids) {
        File dir = new File(AppConfig.PHOTO_DIR);
        // The result of mkdirs is not checked; if the folder still does not exist, opening the
        // stream fails and lands in the IOException branch below.
        dir.mkdirs();
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        // Try-with-resources closes the stream on success and on failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            com.calrevan.client.utils.LogUtils.log("take photo", "cannot keep the photo: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // Skips the preview when the activity is finishing, so a late result does not open a
        // screen from one that is closing.
        if (path != null && !activity.isFinishing()) {
            activity.photoPath = path;
            TakingPhotoActivity.openPreview(activity);
        }
    }
}
