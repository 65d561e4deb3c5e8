package com.calrevan.lib_imageloader;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class string {
        public static final int app_name=0x7f070067;
    }
}
