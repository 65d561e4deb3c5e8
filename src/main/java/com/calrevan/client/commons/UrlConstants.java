package com.calrevan.client.commons;

import com.calrevan.common.AppSettings;

/**
 * The older doctor list's addresses: the server (share pages hang under it) and the file server
 * (pictures' stored paths are appended to it), read when the list first uses them.
 */
public final class UrlConstants {

    public static final String SERVER_URL = AppConfig.BASE_URL;
    public static final String IMAGE_URL = AppSettings.getInstance().getFileServerWebsite();

    private UrlConstants() {
    }
}
