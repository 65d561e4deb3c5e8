package com.calrevan.client.utils;

import com.calrevan.common.AppSettings;

import java.util.Map;

/**
 * The departments as the data dictionaries give them to the older screens.
 */
public final class DepartmentUtil {

    private DepartmentUtil() {
    }

    /** Each department's picture (its address), by the department's number. */
    public static Map<Integer, String> getDepartmentPickMap() {
        return AppSettings.getInstance().getDepartmentPictureMap();
    }
}
