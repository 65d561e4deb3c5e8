/*
 * Tests the developer setting that sets the static HttpClient2.baseUrl. Saving with the field as
 * the screen leaves it keeps the activity open and the URL unchanged. Saving the StandIn server's
 * URL finishes the screen and makes it the base URL.
 */
package com.calrevan.personal.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import backend.StandIn;

import com.calrevan.personal.R;

import eku.framework.http.HttpClient2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The developer settings' server override, the setting that points the app at this machine. */
@RunWith(RobolectricTestRunner.class)
public class DevelopSettingActivityTest {

    @Rule
    public final StandIn backend = StandIn.nobodySignedIn();

    @Test
    public void theServerOverrideIsTakenAndAnEmptyOneRefused() throws Exception {
        // A known starting value, so an unchanged URL can be told apart after the refused save.
        HttpClient2.baseUrl = "http://127.0.0.1:9/server";
        DevelopSettingActivity activity = Robolectric.setupActivity(DevelopSettingActivity.class);
        // The first save uses the field as the activity filled it, which the test treats as the
        // empty case.
        AppHost.tap(activity.findViewById(R.id.btn_save));
        assertFalse(activity.isFinishing());
        assertEquals("http://127.0.0.1:9/server", HttpClient2.baseUrl);

        ((EditText) activity.findViewById(R.id.et_host_url)).setText(backend.server.baseUrl());
        AppHost.tap(activity.findViewById(R.id.btn_save));
        assertTrue(activity.isFinishing());
        // the app's requests now go to the stand-in
        assertEquals(backend.server.baseUrl(), HttpClient2.baseUrl);
    }
}
