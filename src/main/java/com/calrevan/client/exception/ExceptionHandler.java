package com.calrevan.client.exception;

/** Handles an exception the older code caught by keeping it ({@link CrashReporter}). */
public final class ExceptionHandler {

    public static void handle(Throwable e) {
        CrashReporter.report(e);
    }
}
