package com.calrevan.mediator.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The router finds screens only through their intent filters (VIEW, DEFAULT,
 * eku_activity://android_user/path), and closes them through ActivityStack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlRouterTest {

    /**
     * Empty activities: only their class names matter, one as a route target and one as the
     * caller.
     */
    public static class CallerActivity extends Activity {
    }

    public static class TalkActivity extends Activity {
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ComponentName talk = new ComponentName(app, TalkActivity.class);
        // The component is registered before its filter so the filter attaches to a known
        // activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(talk);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("eku_activity");
        filter.addDataAuthority("android_user", null);
        // Flag 0 is PatternMatcher.PATTERN_LITERAL, so only the exact path /talkactivity matches.
        filter.addDataPath("/talkactivity", 0);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(talk, filter);
        // ActivityStack.activities is static and would otherwise keep screens from an earlier
        // test.
        ActivityStack.activities.clear();
    }

    @Test
    public void openStartsTheActivityOfThePathWithExtrasAndReferrer() {
        // The caller is started from its own eku_activity URL, which is where the referrer's
        // scheme and "caller" path come from.
        Intent own = new Intent(Intent.ACTION_VIEW, Uri.parse("eku_activity://android_user/caller"));
        Activity caller = Robolectric.buildActivity(CallerActivity.class, own).setup().get();
        Intent extras = new Intent();
        extras.putExtra("orderId", 42L);

        assertTrue(UrlRouter.create(caller).allowExternal().openWithIntent(RouteUrls.talkUrl, extras));

        // getNextStartedActivity removes the intent it returns, so the later assertNull sees only
        // what the failed open might have started.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("orderId", 0));
        Route referrer = started.getParcelableExtra("UrlRouter.REFERRER");
        assertEquals("eku_activity", referrer.scheme);
        assertEquals("caller", referrer.path);

        // a path no screen declares opens nothing
        assertFalse(UrlRouter.create(caller).open("eku_activity://android_user/nosuchscreen"));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void closeEntryFinishesTheTrackedScreenOfThePath() {
        Activity talk = Robolectric.buildActivity(TalkActivity.class).setup().get();
        // The stack is keyed by class name, as the containsKey check below relies on.
        ActivityStack.add(talk);
        Activity caller = Robolectric.buildActivity(CallerActivity.class).setup().get();
        ActivityStack.add(caller);

        // Closing by talkactivity's path finishes only TalkActivity and drops its entry, while the
        // caller stays open.
        assertTrue(UrlRouter.create(caller).allowExternal().closeEntry("eku_activity://android_user/talkactivity"));

        assertTrue(talk.isFinishing());
        assertFalse(caller.isFinishing());
        assertFalse(ActivityStack.activities.containsKey(TalkActivity.class.getName()));
        // an unknown path closes nothing
        assertFalse(UrlRouter.create(caller).closeEntry("eku_activity://android_user/nosuchscreen"));
    }
}
