/*
 * Checks the common activity bases under Robolectric through two small subclasses. StepsActivity
 * records each template hook in a list, so the order in which SimpleEkuActivity calls them can be
 * compared. SwipeActivity adds nothing, so the base's own tracking in ActivityStack and its
 * edge-swipe closing are what get tested. setUp clears ActivityStack.activities, a static map
 * shared by all tests. The last test reads the statistics log file on external storage and checks
 * its final line.
 */
package com.calrevan.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.mediator.router.ActivityStack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The base screens: SimpleEkuActivity builds itself in fixed steps; a SwipeBackActivity is
 * tracked in ActivityStack while alive and closes on a swipe from its left edge; a screen
 * destroyed ends its own page in the statistics log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseScreensTest {

    /**
     * Each hook only appends its own name. getLayoutId returns a layout from the common module, so
     * setContentView has something real to inflate.
     */
    public static class StepsActivity extends SimpleEkuActivity {
        final List<String> steps = new ArrayList<String>();

        @Override
        public int getLayoutId() {
            steps.add("layout");
            return com.calrevan.common.R.layout.view_null;
        }

        @Override
        public void initIntent() {
            steps.add("intent");
        }

        @Override
        public void initViews() {
            steps.add("views");
        }

        @Override
        public void setupViews() {
            steps.add("setup");
        }

        @Override
        public void initListeners() {
            steps.add("listeners");
        }

        @Override
        public void initData() {
            steps.add("data");
        }

        @Override
        public void loadData() {
            steps.add("load");
        }
    }

    public static class SwipeActivity extends SwipeBackActivity {
    }

    @Before
    public void setUp() {
        AppEnvironment.init(RuntimeEnvironment.getApplication(), "test");
        ActivityStack.activities.clear();
    }

    @Test
    public void simpleScreenRunsItsStepsInOrder() {
        // Only create() is run, so all seven steps happen inside onCreate.
        StepsActivity activity = Robolectric.buildActivity(StepsActivity.class).create().get();
        assertEquals("[layout, intent, views, setup, listeners, data, load]", activity.steps.toString());
    }

    @Test
    public void swipeBackScreenIsTrackedAndClosesOnASwipeFromTheLeftEdge() {
        ActivityController<SwipeActivity> controller = Robolectric.buildActivity(SwipeActivity.class).setup();
        SwipeActivity activity = controller.get();
        // setup() puts the activity into the map under its class name.
        assertSame(activity, ActivityStack.activities.get(SwipeActivity.class.getName()));
        // After setup() the decor view has been laid out, so its width is known. The swipe
        // positions below are fractions of it.
        int width = activity.getWindow().getDecorView().getWidth();

        // A swipe that starts in the middle does nothing.
        swipe(activity, width / 2f, width);
        assertFalse(activity.isFinishing());

        // Starts at x = 1, inside the left edge, and ends at 80% of the width, e.g. from 1 to 256
        // for a width of 320.
        swipe(activity, 1, width * 0.8f);
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        // destroy() removes the entry again, so a closed screen no longer appears in the map.
        assertFalse(ActivityStack.activities.containsKey(SwipeActivity.class.getName()));
    }

    @Test
    public void theStatisticsLogEndsThePageOfTheScreenThatWasClosed() throws Exception {
        // The file is deleted first, so the lines read below come only from this test.
        File log = new File(Environment.getExternalStorageDirectory(), "exampleUserClient/example_ums/example_ums_log.txt");
        log.delete();
        ActivityController<StepsActivity> below = Robolectric.buildActivity(StepsActivity.class).setup();
        ActivityController<EkuActivity> closed = Robolectric.buildActivity(EkuActivity.class).setup();
        // as on a device, the screen below comes back before the closed one is destroyed
        closed.pause();
        below.resume();
        // The resumed StepsActivity logs after the EkuActivity pauses. The last line must still be
        // the page_end of the destroyed EkuActivity.
        closed.stop().destroy();
        List<String> lines = Files.readAllLines(log.toPath());
        assertTrue(lines.get(lines.size() - 1).endsWith("\tpage_end\t" + EkuActivity.class.getName()));
    }

    /**
     * Sends one down event and one up event 100 ms apart at y = 100, with no ACTION_MOVE between
     * them. Whether the screen closes must therefore follow from these two points alone.
     */
    private static void swipe(SwipeActivity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }
}
