/*
 * Builds two minimal subclasses of the older base activities and checks what each base adds to a
 * bare content view. Both set the older theme before super.onCreate. The fragment subclass also
 * creates its own container carrying the main_fragment id before asking for the custom action bar,
 * so switchFragment has somewhere to place the fragment.
 */
package com.calrevan.client.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.calrevan.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The older bases run on ActionBarSherlock under the older screens' theme: each shows its custom
 * action bar, and a fragment screen's fragment goes into its container.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderBasesTest {

    /**
     * A bare EkuActivity with an empty content view plus the older action bar layout, enough to
     * see what the base itself draws.
     */
    public static class Plain extends EkuActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate and setContentView because Android applies a
            // theme when views are created.
            setTheme(R.style.Theme_Eku_Sherlock);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.empty_view);
            setActionBarLayout(R.layout.eku_actionbar);
        }
    }

    public static class Fragments extends com.calrevan.client.ui.BaseFragmentActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.Theme_Eku_Sherlock);
            super.onCreate(savedInstanceState);
            // No layout file is used: a bare FrameLayout with the main_fragment id is the
            // container the fragment is later looked up in.
            android.widget.FrameLayout container = new android.widget.FrameLayout(this);
            container.setId(R.id.main_fragment);
            setContentView(container);
            // Called after setContentView, so the custom action bar is set up on a window that
            // already has content.
            setCustomActionBar();
        }
    }

    @Test
    public void aScreenOnTheOlderBaseShowsItsActionBarLayout() {
        ActivityController<Plain> screen = Robolectric.buildActivity(Plain.class).setup();
        Plain activity = screen.get();
        assertTrue(activity.getSupportActionBar().isShowing());
        TextView title = (TextView) activity.findViewById(R.id.custom_action_bar_title);
        assertTrue(title.isShown());
        // Runs the rest of the lifecycle so the base's pause, stop and destroy steps also run in
        // the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void aFragmentScreenSwitchesToTheFragmentItIsGiven() {
        Fragments activity = Robolectric.buildActivity(Fragments.class).setup().get();
        android.support.v4.app.Fragment fragment = new android.support.v4.app.Fragment();
        activity.switchFragment(fragment, "shown");
        // Fragment transactions commit asynchronously; running the pending ones now lets
        // findFragmentById see the new fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
        assertTrue(activity.findViewById(R.id.custom_action_bar_next_text).isShown());
    }
}
