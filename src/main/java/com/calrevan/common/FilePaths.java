package com.calrevan.common;

/**
 * Where message files live: MESSAGE_DIR holds the files of messages not yet tied to an order,
 * DIAGNOSIS_DIR + orderId the files of one order (the folders of StoragePaths).
 */
public final class FilePaths {

    public static final String MESSAGE_DIR = StoragePaths.MD5_DIR;

    public static final String DIAGNOSIS_DIR = StoragePaths.RES_DIR;
}
