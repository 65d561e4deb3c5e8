/*
 * Downscales a picture picked from the album off the main thread, then opens it for preview. The
 * file's bounds are read first, and a power-of-two sample size is chosen so the longer side is at
 * most 1280. The sampled bitmap is written as an 80-quality JPEG under a timestamp name in
 * AppConfig.photoDir. On the main thread, the new path goes to PreviewCameraImageActivity along
 * with the consultation's info. Any failure returns null, and then no preview opens.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.exception.ExceptionHandler;
import com.calrevan.prediagnosis.home.activity.PreviewCameraImageActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A picture picked from the album: a copy at most 1280 pixels a side goes to the photos folder
 * (the album's file stays as it is), then it is previewed for the consultation like a photo taken.
 */
final class GalleryCropTask extends AsyncTask<Void, Void, String> {
    private final PrediagnosisActivity activity;
    private final String source;

    GalleryCropTask(PrediagnosisActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    protected String doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        options.inSampleSize = 1;
        // The sample doubles until the longer side divided by it is at most 1280. For 4000x3000,
        // the checks are 4000/1, then 4000/2=2000, then 4000/4=1000, so the sample is 4 and the
        // decode is 1000x750. An unreadable file leaves the sizes at -1, the loop never runs, and
        // the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            return null;
        }
        File file = new File(AppConfig.photoDir, System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        } finally {
            // The bitmap is recycled whether or not the write worked; only the path string leaves
            // the task.
            bitmap.recycle();
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // No preview opens when the copy failed or the screen is already closing.
        if (path == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, PreviewCameraImageActivity.class);
        intent.putExtra("filepath", path);
        intent.putExtra("imgDes", 0);
        intent.putExtra("diagnoseInfo", activity.diagnoseInfo);
        intent.putExtra("from", 1);
        activity.startActivity(intent);
    }
}
