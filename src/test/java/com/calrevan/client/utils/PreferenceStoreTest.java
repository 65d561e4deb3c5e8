package com.calrevan.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrevan.common.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older screens' preference stores are the app's own: what one side writes the other reads. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void valuesGoBothWaysBetweenTheOlderAndTheAppsStore() {
        PreferenceStore older = new PreferenceStore(RuntimeEnvironment.getApplication(), "order");
        older.putString("orderType", "appoint");
        older.putInt("eku_client_appointment_count", 3);
        PrefsStore app = PrefsStore.getInstance().useStore("order");
        assertEquals("appoint", app.getString("orderType"));
        assertEquals(3, app.getInt("eku_client_appointment_count"));

        app.putBoolean("isNewFinished", true);
        assertTrue(new PreferenceStore(RuntimeEnvironment.getApplication(), "order").getBoolean("isNewFinished"));
        // another store's name is another file; a key never written reads empty
        PreferenceStore other = new PreferenceStore(RuntimeEnvironment.getApplication(), "draft");
        assertEquals("", other.getString("orderType"));
        assertEquals(0, other.getInt("eku_client_appointment_count"));
        assertFalse(other.getBoolean("isNewFinished"));
    }
}
