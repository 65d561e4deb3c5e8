/*
 * Shrinks an image file in place on a background thread, then reports back to its BitmapLoader
 * owner. doInBackground runs compressToFile. That method decodes the file with a sample size
 * chosen from its bounds, re-encodes it as 50%-quality JPEG over the same path, and returns
 * whether that succeeded. onPostExecute then runs on the main thread and picks the owner callback
 * from that result. The owner's bitmap field holds the decoded image only while compressing, and
 * it is recycled and cleared before the background step returns.
 */
package com.calrevan.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class CompressImageTask extends AsyncTask<Object, Object, Object> {
    final BitmapLoader owner;
    final String imagePath;

    CompressImageTask(BitmapLoader owner, String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return compressToFile();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        Boolean isLarge = (Boolean) result;
        // onCompreceComplete is called first in both cases. A true result (file rewritten) then
        // leads to onLoadStart, and any failure leads to onLoadComplete.
        owner.onCompreceComplete();
        if (isLarge) {
            try {
                owner.onLoadStart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            owner.onLoadComplete();
        }
    }

    /**
     * @return 是否进行了压缩
     */
    private Boolean compressToFile() {
        try {
            /** 按比例压缩*/
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into options, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inJustDecodeBounds = false;
            int w = options.outWidth;
            int h = options.outHeight;
            float hh = 800f;// 像素，我允许的大小。
            float ww = 480f;// 像素，我允许的大小。
            int be = 1;
            // Example: 1920x1080 gives 1920/480 = 4, a 1080x1920 portrait gives 1920/800 = 2, and
            // a square image takes neither branch and keeps 1.
            if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
                be = (int) (options.outWidth / ww);
            } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
                be = (int) (options.outHeight / hh);
            }
            if (be <= 0) {
                be = 1;
            }
            options.inSampleSize = be;
            //内存不足时,回收内存区域
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // If decoding fails this is null and compress throws, which lands in the catch and
            // yields false.
            owner.bitmap = BitmapFactory.decodeFile(imagePath, options);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            //进行二次压缩 第二个参数代表：50%的质量
            owner.bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
            File f = new File(imagePath);
            // The original is deleted and the compressed bytes are written under the same path, so
            // callers keep using imagePath.
            f.delete();
            FileOutputStream fos = new FileOutputStream(f);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                bos.write(os.toByteArray());
                bos.flush();
            } finally {
                bos.close();
            }
            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // This runs on success and failure alike, so the decoded bitmap never outlives this
            // method.
            if (owner.bitmap != null && !owner.bitmap.isRecycled()) {
                owner.bitmap.recycle();
                owner.bitmap = null;
            }
        }
    }
}
