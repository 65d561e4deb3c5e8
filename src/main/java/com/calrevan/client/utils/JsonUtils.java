package com.calrevan.client.utils;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.EkuOrder;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson the older screens write their requests' JSON with. A consultation
 * ({@link DiagnoseInfo}) declares again a field of its {@link EkuOrder} base: its own is written.
 */
public final class JsonUtils {

    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            if (f.getDeclaringClass() != EkuOrder.class) {
                return false;
            }
            try {
                DiagnoseInfo.class.getDeclaredField(f.getName());
                return true;
            } catch (NoSuchFieldException e) {
                return false;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
