package com.calrevan.client.exception;

import android.util.Log;

import com.calrevan.common.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Keeps an exception the older code caught: it goes to the Android log and, with the time, to
 * the exception log in the app's storage ({@link StoragePaths#EXCEPTION_DIR}).
 */
public final class CrashReporter {

    private static final String TAG = "CrashReporter";

    public static void report(Throwable e) {
        Log.w(TAG, e);
        File log = new File(StoragePaths.EXCEPTION_DIR, "exception.log");
        log.getParentFile().mkdirs();
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(log, true));
            out.println(System.currentTimeMillis());
            e.printStackTrace(out);
        } catch (IOException io) {
            Log.w(TAG, "exception log not written", io);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
