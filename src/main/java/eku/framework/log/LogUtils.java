/*
 * Thin wrappers over Logger for tagged info, untagged debug, and tagged debug of an object;
 * HttpClient2 uses the last one to log its requests.
 */
package eku.framework.log;

import com.orhanobut.logger.Logger;

public final class LogUtils {

    public static void logWithTag(final String tag, final String msg) {
        Logger.t(tag).i(msg, new Object[0]);
    }

    public static void log(String msg) {
        Logger.d(msg, new Object[0]);
    }

    public static void logObject(final String tag, final Object object) {
        Logger.t(tag).d(object);
    }
}
