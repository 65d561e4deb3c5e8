/*
 * Declares one permission-name string constant inside a nested class.
 */
package com.sina.weibo.sdk;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.calrevan.client.permission.JPUSH_MESSAGE";
    }
}
