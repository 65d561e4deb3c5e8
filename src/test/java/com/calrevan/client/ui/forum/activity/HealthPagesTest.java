package com.calrevan.client.ui.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older health pages: the page named by "url_key" loads under its title; "close" leaves. */
@RunWith(RobolectricTestRunner.class)
public class HealthPagesTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void theIbabyPageShowsThePageItIsGiven() {
        String url = backend.server.baseUrl() + "/community/index.htm";
        IbabyWebViewActivity activity = Robolectric.buildActivity(IbabyWebViewActivity.class,
                new Intent().putExtra("url_key", url)).setup().get();
        assertEquals("示例健康", ((TextView) activity.findViewById(R.id.common_title_name)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());

        activity.findViewById(R.id.left_layout).performClick();
        assertTrue(activity.isFinishing());
    }
}
