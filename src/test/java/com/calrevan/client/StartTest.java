/*
 * Drives the app through the AppHost harness, one host per test, starting from the launcher and
 * calling settle() after each tap so the next screen can be read back. The first test checks which
 * services start, pages through the three-screen guide and lands on the log-in screen, which sets
 * the installed flag. The second test sets that flag by hand, logs in through the slid-up form and
 * relaunches into the main screen. It then taps every tab and finally sends a location broadcast
 * that adds a fifth, community tab.
 */
package com.calrevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.calrevan.client.ui.FirstInstallAnimActivity;
import com.calrevan.client.ui.MainEntrance;
import com.calrevan.client.ui.common.ModuleTab;
import com.calrevan.client.ui.service.CoreService;
import com.calrevan.client.ui.service.SyncService;
import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.personal.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: from the launcher through the first-install guide and the log-in to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started in setUp and stopped in tearDown, so each test works on a host of its own.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void firstStartShowsTheGuideThenTheLogInOfALoggedOutUser() {
        // A user id of 0 is the state this test treats as logged out; the second test expects it
        // to become 1 after a successful log-in.
        AppSettings.setUserId(0);
        List<String> services = new ArrayList<>();
        Intent started;
        // Drains the services the shadow recorded; getNextStartedService returns null once the
        // queue is empty, which ends the loop. Only containment is checked, so order and
        // duplicates don't matter.
        while ((started = shadowOf(host.app).getNextStartedService()) != null) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(CoreService.class.getName()));
        assertTrue(services.contains(SyncService.class.getName()));

        Activity guide = host.launch();
        assertSame(FirstInstallAnimActivity.class, guide.getClass());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_first_install_viewpager);
        // The guide has three pages, so index 2 set next is the last one, where the start button
        // lives.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Lets the page change finish before the start button is tapped.
        host.settle();
        AppHost.tap(guide.findViewById(R.id.btn_app_start));

        Activity login = host.settle();
        assertSame(LoginActivity.class, login.getClass());
        // Finishing the guide is what sets isInstalled; the second test writes the same flag
        // directly to skip the guide.
        assertTrue(PrefsStore.getInstance().useStore("SYS_SETTING_RMS").getBoolean("isInstalled"));
    }

    @Test
    public void loggedInStartReachesTheMainScreenAndEachTabShows() {
        AppSettings.setUserId(0);
        // With the installed flag already true, launch goes past the guide straight to the log-in
        // screen.
        PrefsStore.getInstance().useStore("SYS_SETTING_RMS").putBoolean("isInstalled", true);
        Activity login = host.launch();
        // touching the phone field slides up the form the user types in
        View phone = login.findViewById(com.calrevan.personal.R.id.et_phone);
        long now = android.os.SystemClock.uptimeMillis();
        // Both events carry the current uptime and the point (1, 1) inside the field, enough for
        // the view to see a complete tap.
        phone.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        phone.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        host.settle();
        ((EditText) login.findViewById(com.calrevan.personal.R.id.et_phone_copy)).setText("13800000001");
        ((EditText) login.findViewById(com.calrevan.personal.R.id.et_password_copy)).setText("secret1");
        // The "_copy" fields and button belong to the slid-up form, which is why the touch above
        // had to happen first.
        AppHost.tap(login.findViewById(com.calrevan.personal.R.id.btn_pwd_login_copy));
        host.settle();
        assertEquals(1, (int) AppSettings.getUserId());

        // The city is stored before the main screen launches, so it is already in place when the
        // location broadcast below is handled.
        PrefsStore.getInstance().useStore("common1").putString("user_city", "Springfield");
        Activity main = host.launch();
        assertSame(MainEntrance.class, main.getClass());
        // The community tab starts hidden; it only becomes visible after the community lookup
        // further down.
        assertEquals(View.GONE, main.findViewById(R.id.community_layout).getVisibility());
        int[] tabs = {R.id.talk_layout, R.id.doctor_layout, R.id.forum_layout, R.id.user_layout};
        ModuleTab[] shown = {ModuleTab.PUBORDER, ModuleTab.DOCTOR, ModuleTab.FOURM, ModuleTab.USER};
        // Walks backward, so user_layout is tapped first and talk_layout last. tabs[i] must match
        // shown[i] by position.
        for (int i = tabs.length - 1; i >= 0; i--) {
            AppHost.tap(main.findViewById(tabs[i]));
            host.settle();
            // Fragments are found by the tag that ModuleTab.getTab() gives, and the tag doubles as
            // the assertion message.
            Fragment fragment = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(shown[i].getTab());
            assertNotNull(shown[i].getTab(), fragment);
            assertSame(shown[i].getFragment(), fragment.getClass());
            assertTrue(shown[i].getTab(), fragment.isVisible());
        }

        // a location fix in the stored city looks up its community page: the fifth tab appears
        LocalBroadcastManager.getInstance(host.app).sendBroadcast(new Intent("LOCATION_CHECK_COMMUNITY"));
        host.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.community_layout).getVisibility());
        // Tapping the guide content hides the rl_guide overlay before the community tab itself is
        // tapped.
        AppHost.tap(main.findViewById(R.id.ll_guide_content));
        assertEquals(View.GONE, main.findViewById(R.id.rl_guide).getVisibility());
        AppHost.tap(main.findViewById(R.id.community_layout));
        host.settle();
        Fragment community = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(ModuleTab.COMMUNITY.getTab());
        assertSame(ModuleTab.COMMUNITY.getFragment(), community.getClass());
        assertTrue(community.isVisible());
        // The community fragment receives its page address as the WEB_URL_KEY argument.
        assertTrue(community.getArguments().getString("WEB_URL_KEY").contains("/community/index.htm"));
    }
}
