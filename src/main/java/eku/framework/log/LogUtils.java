package eku.framework.log;

import com.orhanobut.logger.d;

public final class LogUtils {

    public static void logWithTag(final String tag, final String msg) {
        d.a(tag).b(msg, new Object[0]);
    }

    public static void log(String msg) {
        d.a(msg, new Object[0]);
    }

    public static void logObject(final String tag, final Object object) {
        d.a(tag).a(object);
    }
}
