/*
 * Each older page screen is built and the URL its WebView last loaded is checked against
 * BackendServer.CONTEXT paths, which shows which server page each screen opens. One of those pages
 * is also fetched straight from this test's server to check that its title matches the screen's
 * purpose.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import backend.BackendServer;
import backend.StandIn;

import com.calrevan.client.R;

import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older page screens open the server's pages: the agreement and the add-on registration help. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Rule
    public final StandIn backend = StandIn.nobodySignedIn();

    /**
     * Robolectric's WebView shadow only records the URL it was asked to load, so this reads where
     * a screen pointed without fetching the page.
     */
    private String loaded(Class<? extends Activity> screen, int webViewId) {
        Activity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void eachPageScreenOpensItsPageOnTheServer() throws Exception {
        // The context path plus "/" is checked with endsWith, so host and port do not affect the
        // match.
        String server = BackendServer.CONTEXT + "/";
        assertTrue(loaded(AboutUsActivity.class, R.id.webview_prediagnosis).endsWith(server + "agreement.htm"));
        assertTrue(loaded(TermsOfUseActivity.class, R.id.activity_termsofuse_webview).endsWith(server + "agreement.htm"));
        assertTrue(loaded(ArticleActivity.class, R.id.wv).endsWith(server + "agreement.htm"));
        // The add-on registration help is the help page with type=4, unlike the three screens
        // above, which share agreement.htm.
        assertTrue(loaded(AddRegistrationNoticeActivity.class, R.id.webview_prediagnosis)
                .endsWith(server + "prediagnosis_help/view.htm?type=4"));
        // that page is about booking (asked of this test's server: the app keeps the first server's address)
        assertTrue(new Scanner(new URL(backend.server.baseUrl() + "/prediagnosis_help/view.htm?type=4").openStream(), "UTF-8")
                .useDelimiter("\\A").next().contains("<title>Booking a clinic visit</title>"));
    }
}
