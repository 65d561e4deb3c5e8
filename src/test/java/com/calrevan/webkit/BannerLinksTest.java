/*
 * Checks the two handlers of banner_mission links: BannerLinkHandler for banners, and
 * BannerUrlHandler for URLs a web page starts, which reports back through a ShareCallback. Both
 * are bound to a plain Robolectric activity, and each check reads what they launched from that
 * activity's started-intent queue through next(). The web handler is fed through start(), which
 * wraps a URL in a WebStartEntity and passes it to onSuccess. The test then reads the entity's
 * isUrlIntercept flag, the handler's pendingUrl and the Screen counters.
 */
package com.calrevan.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.forum.supports.BannerLinkHandler;
import com.calrevan.forum.ui.activity.PostDetailActivity;
import com.calrevan.webkit.base.BannerUrlHandler;
import com.calrevan.webkit.base.bean.SourceEnty;
import com.calrevan.webkit.base.bean.WebStartEntity;
import com.calrevan.webkit.base.callback.ShareCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The pseudo links http://banner_mission/... of banners and web pages: what each one opens with
 * the values read from it, and links that are not (complete) missions.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerLinksTest {

    /**
     * One activity is the context for every handler in a test; JUnit makes a new instance for each
     * test method, so the queue of started intents begins empty each time.
     */
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Pops the oldest intent started from page, so each call consumes one; null means nothing was
     * started since the last call.
     */
    private Intent next() {
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void forumBannerLinks() {
        BannerLinkHandler banner = new BannerLinkHandler(page);
        // fid is read as a number and becomes the long "postId" extra of the PostDetailActivity
        // intent.
        banner.handleBannerLink("http://banner_mission/forum_detail?fid=12");
        Intent thread = next();
        assertEquals(PostDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(12L, thread.getLongExtra("postId", 0));

        // The number goes into a tel: URI under ACTION_DIAL, which opens the dialler rather than
        // placing the call.
        banner.handleBannerLink("http://banner_mission/call_phone?number=4008001234");
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // Doctor links are sent to the screen addressed by the /mainentrance path, with did
        // carried as the int "DoctorId".
        banner.handleBannerLink("http://banner_mission/doctor_detail?did=42");
        Intent doctor = next();
        assertEquals("/mainentrance", doctor.getData().getPath());
        assertEquals(42, doctor.getIntExtra("DoctorId", 0));

        // A fid that is not a number counts as missing parameters: nothing is started and a toast
        // is shown instead, its text checked exactly as given.
        banner.handleBannerLink("http://banner_mission/forum_detail?fid=twelve");
        assertNull(next());
        assertEquals("参数不全！", ShadowToast.getTextOfLatestToast());
        // A URL outside the banner_mission host starts nothing.
        banner.handleBannerLink("http://example.com/other");
        assertNull(next());
    }

    /** What the web screen is asked to do. */
    static final class Screen implements ShareCallback {
        /**
         * Counts onBackEvent calls; a plain URL gives exactly one in webPageMissionLinks.
         */
        int followed;
        /**
         * Counts onShareRequested calls, which the doctor list and coupon links each cause once;
         * every other callback does nothing because the tests read only these two counters.
         */
        int closed;

        @Override public void startShare(Intent intent) { }
        @Override public void shareImage(ImageMessage imageMessage, SourceEnty source) { }
        @Override public void onShareRequested() {
            closed++;
        }
        @Override public void onShareCancelled() { }
        @Override public void onShareFinished() { }
        @Override public void onBackEvent() {
            followed++;
        }
        @Override public void onClose() { }
        @Override public void setErrorRetryListener(View.OnClickListener listener) { }
        @Override public void loadUrl(String url) { }
        @Override public void stopWebView() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void hideBackButton() { }
        @Override public void showBackButton() { }
        @Override public void refreshBackButton() { }
        @Override public void setWebViewClient(WebViewClient client) { }
        @Override public void setWebChromeClient(WebChromeClient client) { }
        @Override public void setTitle(String title) { }
    }

    /**
     * Hands the URL to the handler as a successful web start, with a WebView built on page
     * attached, and returns the entity so the caller can read whether it was intercepted.
     */
    private WebStartEntity start(BannerUrlHandler handler, String url) {
        WebStartEntity entity = new WebStartEntity();
        entity.url = url;
        entity.webView = new WebView(page);
        handler.onSuccess(entity);
        return entity;
    }

    @Test
    public void webPageMissionLinks() throws Exception {
        Screen screen = new Screen();
        BannerUrlHandler handler = new BannerUrlHandler(page, screen);

        // A normal URL is not intercepted: the handler keeps it in pendingUrl, calls onBackEvent
        // once and starts no activity.
        WebStartEntity plain = start(handler, "http://example.com/article.htm");
        assertFalse(plain.isUrlIntercept);
        assertEquals("http://example.com/article.htm", handler.pendingUrl);
        assertEquals(1, screen.followed);
        assertNull(next());

        // A mission link is intercepted; refund_detail packs orderId as a long and type as an int
        // into a serializable FindDetailBean under "intent_data".
        assertTrue(start(handler, "http://banner_mission/refund_detail?orderId=5&type=2").isUrlIntercept);
        FindDetailBean refund = (FindDetailBean) next().getSerializableExtra("intent_data");
        assertEquals(5L, refund.orderId);
        assertEquals(2, refund.type);

        // successUrl is percent-encoded so its own colon and slashes stay inside one query value;
        // the pay intent carries it decoded, with money parsed as the double 12.5 and payType as
        // the int "order_type".
        start(handler, "http://banner_mission/thirdParty_Pay?orderId=9&money=12.5&successUrl=http%3A%2F%2Fdone.example%2Fok&payType=3");
        Intent pay = next();
        assertEquals("/payactivity", pay.getData().getPath());
        assertEquals(9L, pay.getLongExtra("order_id", 0));
        assertEquals(12.5, pay.getDoubleExtra("mMoney", 0), 0.001);
        assertEquals("http://done.example/ok", pay.getStringExtra("go_healthy_success_url"));
        assertEquals(3, pay.getIntExtra("order_type", 0));

        // leaving for the doctor list or taking a coupon closes the page
        start(handler, "http://banner_mission/doctor_list");
        // The doctor list opens /mainentrance with "order_normal" set to "doctor".
        Intent doctors = next();
        assertEquals("/mainentrance", doctors.getData().getPath());
        assertEquals("doctor", doctors.getStringExtra("order_normal"));
        // closed going to 1 here and to 2 after the coupon link shows that each of the two links
        // calls onShareRequested once.
        assertEquals(1, screen.closed);
        start(handler, "http://banner_mission/coupon");
        assertEquals(2, screen.closed);
    }

    @Test
    public void aPayLinkWhoseReturnAddressNamesTheOrderOpensThePay() throws Exception {
        // A fresh Screen, whose counters this test never reads.
        BannerUrlHandler handler = new BannerUrlHandler(page, new Screen());
        // The encoded return address holds its own query (%3F and %3D decode to ? and =) naming
        // orderId=9 as well; the pay intent must still get 9 as order_id and the whole address,
        // inner query included.
        start(handler, "http://banner_mission/goHealthy_pay?orderId=9&money=12.5"
                + "&successUrl=http%3A%2F%2Fdone.example%2Fok%3ForderId%3D9&payType=3");
        Intent pay = next();
        assertEquals("/payactivity", pay.getData().getPath());
        assertEquals(9L, pay.getLongExtra("order_id", 0));
        assertEquals(12.5, pay.getDoubleExtra("mMoney", 0), 0.001);
        assertEquals("http://done.example/ok?orderId=9", pay.getStringExtra("go_healthy_success_url"));
    }
}
