/*
 * Static helpers for directories, copying files, checking external storage state, saving bitmaps
 * as PNG and reading asset files. Each method handles its own streams. I/O problems are logged or
 * printed rather than thrown, so callers see results only through return codes, return values or
 * the file system.
 */
package com.calrevan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

/**
 * 
 *         <p>
 *         File工具类
 */
public final class FileUtil {
    /**
     * 检测目录并且创建它：已存在返回1，创建成功返回2，创建不成功返回3
     * 
     * @param path
     */
    public static int ensureDirectory(String path) {
        // Returns 1 when anything already exists at the path, whether a directory or a file.
        // Otherwise mkdirs also creates missing parents, giving 2 on success and 3 on failure.
        File file = new File(path);
        if (file.exists())
            return 1;
        else {
            if (file.mkdirs()) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    /**
     * 拷贝文件
     * 
     * @param src
     * @param dst
     */
    public static void copyFile(File src, File dst) {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);
            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            // Copies the whole source, from offset 0 for inChannel.size() bytes, directly between
            // the channels without a user buffer.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            LogUtil.error("fileUtil copy file", e.toString());
        } finally {
            // Each resource is closed only if it was opened, so a failure partway through setup
            // still closes whatever was created.
            try {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception e) {
                LogUtil.error("fileUtil copy file", e.toString());
            }

        }

    }

    /**
     * 检测当前sd卡是否存在状态为MOUNTED
     * 
     * @return
     */
    public static boolean isSdCardMounted() {
        boolean result = false;
        // Any state other than MEDIA_MOUNTED gives false, including a read-only mount.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            result = true;
        }
        return result;
    }

    /**
     * 重建目录
     * 
     * @param path
     */
    public static int recreateDirectory(String path) {
        int flag = 0;
        File file = new File(path);
        // Returns 1 when the path existed and a delete followed by mkdirs was attempted, without
        // checking either result. Returns 2 when the path was newly created and 3 when creation
        // failed.
        if (file.exists()) {
            file.delete();
            file.mkdirs();
            flag = 1;
        } else {
            if (file.mkdirs()) {
                flag = 2;
            } else {
                flag = 3;
            }
        }
        return flag;
    }

    /**
     * 文件保存成图片
     * 
     * @param bitmap
     * @param fileName
     */
    public static void saveBitmap(String path, String fileName, Bitmap bitmap) {
        // A null bitmap makes the method do nothing at all.
        if (bitmap != null) {
            File saveFile = new File(path, fileName);
            try {
                saveFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 50 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
            byte[] bytes = stream.toByteArray();

            // The write happens only if the file exists, either from before or because
            // createNewFile above made it.
            if (saveFile.exists()) {
                FileOutputStream outstream = null;
                try {
                    outstream = new FileOutputStream(saveFile);
                    outstream.write(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        stream.close();
                        if (outstream != null) {
                            outstream.close();
                        }
                        // The bitmap is recycled after the write attempt, so callers must not use
                        // it once this branch has run.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 读取assets目录文件
     * 
     * @param fileName
     * @return
     */
    public static String readAssetFile(Context context, String fileName) {
        InputStream is = null;
        String data = "";
        try {
            is = context.getResources().getAssets().open(fileName);
            // The buffer is sized from available(), filled by a single read and decoded as UTF-8.
            // If any step fails, the method returns data's initial empty string.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            data = new String(buffer, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
}
