/*
 * Opens the older health web pages with a signed-in backend and a page from the test server. Each
 * test checks the title and the loaded URL, and that the left layout finishes the screen. The
 * health-check page also clears a per-user unread flag, and it turns a mission link into a start
 * of the appointment screen for the linked doctor. After each finishing tap, the main looper is
 * idled so that pending work runs before the test ends.
 */
package com.calrevan.client.ui.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.AppHost;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.prediagnosis.home.activity.TellPatientConditionActivity;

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
    public void theHealthCheckPageShowsThePageAndClearsItsUnreadMark() {
        // The unread flag is kept in a preference file named "eku_sp" plus the current user id, so
        // it is per user. The flag is set here so that opening the page can be seen to clear it.
        PreferenceStore unread = new PreferenceStore(backend.app, "eku_sp" + AppConfig2.getUserId());
        unread.putBoolean("GO_REPORT_UNREAD", true);
        String url = backend.server.baseUrl() + "/community/index.htm";
        GoHealthyActivity activity = Robolectric.buildActivity(GoHealthyActivity.class,
                new Intent().putExtra("url_key", url)).setup().get();
        assertEquals("上门体检", ((TextView) activity.findViewById(R.id.common_title_name)).getText().toString());
        // The web view's last loaded URL must be exactly the url_key extra.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertFalse(unread.getBoolean("GO_REPORT_UNREAD"));

        AppHost.tap(activity.findViewById(R.id.left_layout));
        assertTrue(activity.isFinishing());
        // the binder's click listener takes the next tap once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMissionLinkOfThePageStartsAnAppointmentWithItsDoctor() throws Exception {
        GoHealthyActivity activity = Robolectric.buildActivity(GoHealthyActivity.class,
                new Intent().putExtra("url_key", backend.server.baseUrl() + "/community/index.htm")).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.web_view);
        // The page's web view client must take over a mission link, returning true instead of
        // letting the web view load it. The doctor id 101 travels in the link's query.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://banner_mission/prediagnosis_to_ta?did=101"));
        // The next screen starts asynchronously, so the test waits for it before taking it.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TellPatientConditionActivity.class.getName(), next.getComponent().getClassName());
        // The appointment screen gets a DiagnoseInfo under "emptyAppoint" that carries the linked
        // doctor's id and name.
        DiagnoseInfo doctor = (DiagnoseInfo) next.getSerializableExtra("emptyAppoint");
        assertEquals(101, doctor.getDid());
        assertEquals("Dr. Carol Lee", doctor.getDoctorName());
    }

    @Test
    public void theIbabyPageShowsThePageItIsGiven() {
        String url = backend.server.baseUrl() + "/community/index.htm";
        // This page is given the same test-server URL. It differs from the health-check page in
        // the title it shows.
        IbabyWebViewActivity activity = Robolectric.buildActivity(IbabyWebViewActivity.class,
                new Intent().putExtra("url_key", url)).setup().get();
        assertEquals("示例健康", ((TextView) activity.findViewById(R.id.common_title_name)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());

        AppHost.tap(activity.findViewById(R.id.left_layout));
        assertTrue(activity.isFinishing());
        // the binder's click listener takes the next tap once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
    }
}
