package com.calrevan.client.coreflow.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calrevan.common.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The consultation tabs come from the server's config; a tab is found by its id or by its type. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabManagerTest {

    private static void serverConfig(String key, String value) {
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("CUSTOMER_SERVICE_PHONE", "4000000000");
        if (key != null) {
            config.put(key, value);
        }
        AppSettings.saveConfigMap(config);
    }

    @Test
    public void tabsAreNamedByIdAndTheSkinTabByType() {
        serverConfig("ORDER_TABS", "[{\"id\":3,\"name\":\"Skin\",\"type\":10},{\"id\":4,\"name\":\"Children\",\"type\":11}]");
        OrderTabManager tabs = new OrderTabManager();

        assertEquals(2, tabs.parseTabJSON().size());
        assertEquals("Children", tabs.getTabName(4));
        assertEquals("Skin", tabs.getSkinDiagnose(10));
        // an id is no type and a type no id
        assertEquals("", tabs.getTabName(10));
        assertEquals("", tabs.getSkinDiagnose(3));
    }

    @Test
    public void withoutTabsInTheConfigThereAreNone() {
        serverConfig(null, null);
        OrderTabManager tabs = new OrderTabManager();

        assertNull(tabs.parseTabJSON());
        assertEquals("", tabs.getTabName(3));
    }
}
