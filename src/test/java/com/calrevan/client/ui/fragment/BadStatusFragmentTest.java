/*
 * Hosts the bad-status fragment in a bare FragmentActivity and checks its title text. It then
 * checks that tapping retry gives the fragment a new view, and that tapping back finishes the
 * host. Each fragment change is flushed before its view is queried.
 */
package com.calrevan.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older bad-status page in a screen that holds it: its words, retry builds it again, back closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class BadStatusFragmentTest {

    @Test
    public void retryBuildsThePageAgainAndBackClosesTheScreen() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        BadStatusFragment fragment = new BadStatusFragment();
        // commit only queues the transaction, and executePendingTransactions runs it now, so
        // getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        View page = fragment.getView();
        assertEquals("返回", ((TextView) page.findViewById(R.id.title_text)).getText().toString());

        AppHost.tap(page.findViewById(R.id.retry_txt));
        // The retry tap rebuilds the page through a fragment transaction, so it is flushed before
        // the comparison. A different view object is the evidence that the page was rebuilt.
        host.getSupportFragmentManager().executePendingTransactions();
        assertNotSame(page, fragment.getView());

        AppHost.tap(fragment.getView().findViewById(R.id.back_rl));
        assertTrue(host.isFinishing());
    }
}
