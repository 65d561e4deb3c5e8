/*
 * Stand-in for the image source of the IntensifyImage large-image view library, which no registry
 * serves (the app names it without an import, so it sits in the caller's package): an image file
 * on disk, read with a sample size that fits the view.
 */
package com.calrevan.imagepreview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

public class FileImageSource {

    private final String path;

    public FileImageSource(String path) {
        this.path = path;
    }

    /** Width and height of the image; IOException when the file is missing or not an image. */
    int[] readSize() throws IOException {
        if (path == null || !new File(path).canRead()) {
            throw new IOException("Cannot read image file: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not a decodable image: " + path);
        }
        return new int[] {options.outWidth, options.outHeight};
    }

    /** The image scaled down by a power of two until it is no more than twice the given size. */
    Bitmap decode(int imageWidth, int imageHeight, int maxWidth, int maxHeight) {
        int sample = 1;
        while (imageWidth / (sample * 2) >= maxWidth && imageHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
