package com.calrevan.client.utils;

import java.io.File;
import java.util.UUID;

/**
 * A new name for a recorded or chosen file before it moves into its order's folder: a name no
 * other file gets, keeping the file's extension ("" when the file has no name).
 */
public final class FileNameBuilder {

    private FileNameBuilder() {
    }

    public static String build(File file) {
        if (file == null || file.getName().isEmpty()) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot);
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "") + extension;
    }
}
