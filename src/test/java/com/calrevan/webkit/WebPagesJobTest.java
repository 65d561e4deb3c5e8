package com.calrevan.webkit;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import backend.StandIn;

import com.calrevan.common.utils.PrefsStore;
import com.calrevan.forum.ui.activity.PostDetailActivity;
import com.calrevan.webkit.community.controller.impl.NavigationPresenter;
import com.calrevan.webkit.community.fragment.IntoCommunityFragment;
import com.calrevan.webkit.community.view.CommunityView;
import com.calrevan.webkit.third.WebViewActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import eku.framework.http.HttpClient2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The community tab and the web page screen: the pages come from the stand-in with the user's
 * token, share data arrives by the page's alert, and banner_mission links open app screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    /**
     * Fails the test unless the status is 200; the "\\A" delimiter makes the Scanner return the
     * whole body as one token.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * The token sits under key "k", the same name the HTTP client uses for the form field that
     * carries it.
     */
    private String token() {
        return PrefsStore.getInstance().useStore("httpLibrary").getString("k");
    }

    /**
     * Records what the presenter asks of the view; showMessage is ignored because no check reads
     * it.
     */
    static final class Main implements CommunityView {
        String url;
        boolean hidden;

        @Override public void loadUrl(String url) {
            this.url = url;
        }
        @Override public void hideCommunity() {
            hidden = true;
        }
        @Override public void showMessage(String message) { }
    }

    @Test
    public void theCommunityTabLoadsThePageOfTheCity() throws Exception {
        final Main main = new Main();
        // The presenter answers asynchronously, so each result is polled for; a new presenter is
        // used for each city, and only Springfield yields a URL.
        new NavigationPresenter(main).loadNavigation(standIn.app, "Shelbyville");
        StandIn.waitFor("no community in Shelbyville", () -> main.hidden);
        new NavigationPresenter(main).loadNavigation(standIn.app, "Springfield");
        StandIn.waitFor("community of Springfield", () -> main.url != null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntoCommunityFragment tab = new IntoCommunityFragment();
        Bundle args = new Bundle();
        args.putString("WEB_URL_KEY", main.url);
        tab.setArguments(args);
        // executePendingTransactions runs the commit at once, so the fragment's view exists when
        // getView() is called next.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        WebView web = (WebView) tab.getView().findViewById(R.id.webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The loaded URL is the presenter's URL with "&udid=" and the user's token appended.
        assertTrue(loaded, loaded.startsWith(main.url + "&udid="));
        assertTrue(loaded, loaded.contains("&k=" + token()));
        assertTrue(get(loaded).contains("Health services near you"));
    }

    @Test
    public void aPageSharesByAlertAndItsBannerLinksOpenScreens() throws Exception {
        String article = HttpClient2.baseUrl + "/article/view.htm?id=1";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", article)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        String loaded = shadow.getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(article + "&udid=") && loaded.contains("&k=" + token()));
        get(loaded);

        // Once the page finishes, the client loads a javascript:networkChange( URL, so the last
        // loaded URL changes from the page to that script call.
        shadow.getWebViewClient().onPageFinished(web, loaded);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:networkChange("));
        View share = page.findViewById(R.id.right_layout);
        // An alert whose text is not JSON leaves the share button hidden; the anonymous JsResult
        // built with null only satisfies the method's signature.
        shadow.getWebChromeClient().onJsAlert(web, loaded, "not json", new android.webkit.JsResult(null) { });
        assertEquals(View.GONE, share.getVisibility());
        // A JSON alert carrying the share fields makes the share button visible.
        shadow.getWebChromeClient().onJsAlert(web, loaded, "{\"shareURL\":\"share/1.htm\",\"shareTitle\":\"Sleep\","
                + "\"shareContent\":\"Tips\",\"sharePic\":\"\",\"logURL\":\"user/share2.json\",\"shareType\":1}",
                new android.webkit.JsResult(null) { });
        assertEquals(View.VISIBLE, share.getVisibility());
        // no share platform is present here: the page says so
        AppHost.tap(share);
        // Idling the main looper runs the work the tap posted, so the toast exists before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());

        // a thread link of the page opens the thread instead of loading
        shadow.getWebViewClient().onPageStarted(web, "http://banner_mission/forum_detail?fid=3", null);
        // The thread is launched from the activity itself, so its intent is read from page's own
        // started-activity queue.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3L, opened.getLongExtra("postId", 0));
        // the failed load of the intercepted link shows no error page
        shadow.getWebViewClient().onReceivedError(web, -2, "no host", "http://banner_mission/forum_detail?fid=3");
        // The error for the intercepted link (code -2, WebViewClient's host-lookup failure) must
        // leave the status view hidden.
        assertEquals(View.GONE, page.findViewById(R.id.lv_status_view).getVisibility());
    }
}
