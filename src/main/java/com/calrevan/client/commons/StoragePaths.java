package com.calrevan.client.commons;

/**
 * Where the older screens keep their files. Recorded audio of an order lives in AUDIO_PATH plus
 * the order id, the same folder the built pay screen moves an order's recordings into.
 */
public final class StoragePaths {
    public static final String AUDIO_PATH = com.calrevan.common.StoragePaths.RES_DIR;

    private StoragePaths() {
    }
}
