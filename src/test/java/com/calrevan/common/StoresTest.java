/*
 * Checks the two preference layers against Robolectric's shared preferences. setUp initialises
 * AppEnvironment and nulls the static instance and store of AppSettings, so each test builds its
 * settings afresh. Each test writes through PrefsStore or the AppSettings setters, then reads back
 * through a new handle, a fresh instance or SharedPreferences directly. The tests cover the
 * defaults for missing keys, setters that skip null, a config map whose null values survive, and
 * the data dictionaries parsed from JSON.
 */
package com.calrevan.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.calrevan.common.bean.DataDict;
import com.calrevan.common.utils.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The preference stores keep what they are given: PrefsStore under "MY_RMS_" + name, AppSettings
 * in the store SYS_SETTING_RMS, with its rules for empty values and defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppEnvironment.init(app, "test");
        // Clearing both statics makes getInstance() rebuild the settings from the store, instead
        // of reusing an object built in another test.
        AppSettings.instance = null;
        AppSettings.store = null;
    }

    @Test
    public void prefsStoreKeepsValuesPerNamedStoreWithDefaultsForMissingKeys() {
        PrefsStore.getInstance().useStore("httpLibrary").putString("k", "token");
        PrefsStore.getInstance().useStore("httpLibrary").putInt("n", 7);
        PrefsStore.getInstance().useStore("other").putBoolean("b", true);

        // The writes above each went through a separate useStore call, yet this new handle reads
        // them, so the values live in the named store and not in the handle.
        PrefsStore store = PrefsStore.getInstance().useStore("httpLibrary");
        assertEquals("token", store.getString("k"));
        assertEquals(7, store.getInt("n"));
        // The file underneath is "MY_RMS_" plus the store name, read here straight through
        // SharedPreferences.
        assertEquals("token", app.getSharedPreferences("MY_RMS_httpLibrary", Context.MODE_PRIVATE).getString("k", null));
        assertEquals("", store.getString("missing"));
        assertEquals(0L, store.getLong("missing"));
        assertEquals(1L, store.getLongOrOne("missing"));
        // "b" was written only to the "other" store, so this store returns the false default.
        assertFalse(store.getBoolean("b"));
        assertTrue(store.contains("n"));

        // clear() empties only the current store, and the other store keeps its boolean.
        store.clear();
        assertFalse(store.contains("k"));
        assertTrue(PrefsStore.getInstance().useStore("other").getBoolean("b"));
    }

    @Test
    public void appSettingsKeepsTheUserAndSkipsEmptyValues() {
        AppSettings.getInstance();
        AppSettings.setUserId(42);
        // The null after 42 is skipped, so 42 is read back after the reload. The login account
        // follows the same rule: "user" survives the later null.
        AppSettings.setUserId(null);
        AppSettings.setUserMobile("13800000000");
        AppSettings.setDeviceUdid("");
        AppSettings.setHomeBackground("");
        AppSettings.setLoginAccount("user");
        AppSettings.setLoginAccount(null);

        // A fresh instance reads the same store.
        AppSettings.instance = null;
        AppSettings.getInstance();
        assertEquals(Integer.valueOf(42), AppSettings.getUserId());
        assertEquals("13800000000", AppSettings.getUserMobile());
        assertEquals("", AppSettings.getDeviceUdid());
        assertEquals("user", PrefsStore.getInstance().useStore("SYS_SETTING_RMS").getString("LOGIN_ACCOUNT_KEY"));
        // No banner version was ever written, so the getter returns 1 here, not 0.
        assertEquals(1L, AppSettings.getHomeBannerVersion());
    }

    @Test
    public void appSettingsConfigMapRoundTripsKeysWithoutValues() {
        AppSettings.getInstance();
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("PREDIAGNOSIS_PROCESS_TIME_OUT_THIRD_STAGE", "20");
        // A key mapped to null must come back as a present key whose value is null, not as a
        // missing key.
        config.put("EMPTY", null);
        AppSettings.saveConfigMap(config);

        Map<String, Object> read = AppSettings.parseConfigMap();
        assertEquals("20", read.get("PREDIAGNOSIS_PROCESS_TIME_OUT_THIRD_STAGE"));
        assertTrue(read.containsKey("EMPTY"));
        assertNull(read.get("EMPTY"));
    }

    @Test
    public void appSettingsReadsTheDataDictionaries() {
        AppSettings settings = AppSettings.getInstance();
        // Before any dictionary is saved, the map is empty rather than null.
        assertTrue(settings.getDataDictMap().isEmpty());

        // Of the two picture entries, the one with an empty value is left out of the picture map.
        // The map, keyed by the integer value, therefore holds only 3 → "dept3.png".
        AppSettings.setStrDataDict("{\"filter_locate_city\":[{\"value\":\"110\",\"displayName\":\"Beijing\"}],"
                + "\"common_department_new_picture\":[{\"value\":\"3\",\"displayName\":\"dept3.png\"},"
                + "{\"value\":\"\",\"displayName\":\"none.png\"}]}");

        List<DataDict> cities = settings.getDataDictMap().get("filter_locate_city");
        assertEquals("110", cities.get(0).getValue());
        assertEquals("Beijing", cities.get(0).getDisplayName());
        Map<Integer, String> pictures = settings.getDepartmentPictureMap();
        assertEquals(1, pictures.size());
        assertEquals("dept3.png", pictures.get(3));
    }
}
