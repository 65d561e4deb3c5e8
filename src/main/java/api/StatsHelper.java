package api;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.log.LogUploadThread;
import app.net.UmsConstants;

/**
 * User behaviour statistics: each shown screen and the exit are appended, one line each, to the
 * log file that LogUploadThread sends to UmsConstants.baseUrl + uploadPath (and deletes once it
 * was taken). A line is "time<TAB>event<TAB>page".
 */
public final class StatsHelper {

    private static Context appContext;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static String currentPage = "";

    public static void init(String baseUrl, Context context) {
        UmsConstants.baseUrl = baseUrl;
        appContext = context.getApplicationContext();
    }

    /**
     * Sends what earlier runs left in the log, once the start-up work is done.
     */
    public static void start(Context context) {
        handler.post(new LogFlushTask(context));
    }

    public static void onActivityResume(Activity activity) {
        currentPage = activity.getClass().getName();
        append("page_start", currentPage);
    }

    public static void onActivityDestroy(Activity activity) {
        append("page_end", activity.getClass().getName());
    }

    public static void reportExit(Context context) {
        append("exit", currentPage);
        flush(context);
    }

    static void flush(Context context) {
        new LogUploadThread(context != null ? context : appContext).start();
    }

    private static void append(String event, String page) {
        synchronized (UmsConstants.lock) {
            File file = new File(Environment.getExternalStorageDirectory().getPath()
                    + "/exampleUserClient/example_ums/example_ums_log.txt");
            file.getParentFile().mkdirs();
            FileWriter writer = null;
            try {
                writer = new FileWriter(file, true);
                writer.write(System.currentTimeMillis() + "\t" + event + "\t" + page + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
