package com.calrevan.client.ui.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Gives the device a random id on first use and keeps it in the private "device_id" preferences,
 * so the same id comes back on every later start.
 */
public final class DeviceIdProvider {

    private static UUID uuid;

    public DeviceIdProvider(Context context) {
        if (uuid == null) {
            synchronized (DeviceIdProvider.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
                    String id = prefs.getString("device_id", null);
                    if (TextUtils.isEmpty(id)) {
                        uuid = UUID.randomUUID();
                        prefs.edit().putString("device_id", uuid.toString()).apply();
                    } else {
                        uuid = UUID.fromString(id);
                    }
                }
            }
        }
    }

    /**
     * Null until a DeviceIdProvider has been created once.
     */
    public static UUID getId() {
        return uuid;
    }
}
