package com.calrevan.client.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;

/**
 * Shrinks a photo in place on a worker thread (decoded at a size that fits the given bounds,
 * turned by the given degrees, written back as JPEG at the given quality), then calls
 * {@link #dispose()} on the main thread, whether or not the file could be rewritten.
 */
public abstract class ImageCompressor {

    private static final int DEFAULT_WIDTH = 480;
    private static final int DEFAULT_HEIGHT = 800;

    /** Called on the main thread once the photo is written. */
    public abstract void dispose();

    public void compressImg(String path, Activity activity, int degrees, int quality) {
        compressImg(path, degrees, quality, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public void compressImg(final String path, final int degrees, final int quality, final int width, final int height) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    compress(path, degrees, quality, width, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dispose();
                    }
                });
            }
        }).start();
    }

    static void compress(String path, int degrees, int quality, int width, int height) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}
