package com.calrevan.client.commons;

/**
 * Where the older screens keep their files. Recorded audio of an order lives in AUDIO_PATH plus
 * the order id, the folder the older evaluation upload reads it from (AppConfig.orderFilePath).
 */
public final class StoragePaths {
    public static final String AUDIO_PATH = AppConfig.orderFilePath;

    private StoragePaths() {
    }
}
