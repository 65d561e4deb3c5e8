/*
 * Tests how LastPublishPostFragment pages a board's threads using its posts list, lastTime,
 * hasMore, listView, the static loadPosts and refresh. setUp adds twelve threads to board 2, which
 * with its seed thread makes thirteen, newest first: a first page of ten and a second page of
 * three. Each load with lastTime set appends the threads added before that time. A load that
 * returns nothing clears hasMore, and a load from lastTime 0 or a refresh replaces the list with
 * the first page. The second test drives the loads through the list's scroll-idle handling, and
 * shows that a refresh lets paging run again after hasMore went false.
 */
package com.calrevan.forum.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;

import backend.StandIn;

import com.calrevan.forum.entity.Post;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A board's thread list pages by lastTime: the next page starts after the last thread shown, and a
 * refresh (lastTime 0) starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadPagingTest {

    /**
     * Each test gets its own signed-in StandIn server, to which setUp and the tests post.
     */
    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Before
    public void setUp() throws Exception {
        // board 2 holds one seed thread; twelve more make two pages of ten
        for (int i = 1; i <= 12; i++) {
            standIn.post("/forum/new_thread.json", "fid", "2", "subject", "Thread " + i, "message", "Text " + i);
            // The short pause keeps consecutive threads from sharing an add time, since the page
            // boundary is keyed on the last thread's add time.
            Thread.sleep(3);
        }
    }

    /**
     * Reduces posts to their subjects so order and page contents can be compared as plain lists.
     */
    private static List<String> subjects(List<Post> posts) {
        List<String> s = new ArrayList<String>();
        for (Post p : posts) {
            s.add(p.getSubject());
        }
        return s;
    }

    @Test
    public void theNextPageStartsAfterTheLastThreadShownAndARefreshStartsOver() throws Exception {
        final LastPublishPostFragment latest = openLatest();

        StandIn.waitFor("first page", () -> latest.posts.size() == 10);
        assertEquals("Thread 12", latest.posts.get(0).getSubject());
        // lastTime is the add time of the tenth row shown (Thread 3), which is where the next page
        // must start.
        assertEquals(latest.posts.get(9).getAddTime(), latest.lastTime);

        LastPublishPostFragment.loadPosts(latest);
        // The second page holds Thread 2, Thread 1 and the seed thread: 10 + 3 = 13 rows, with the
        // seed thread at index 12.
        StandIn.waitFor("second page", () -> latest.posts.size() == 13);
        List<String> all = subjects(latest.posts);
        assertEquals("Thread 3", all.get(9));
        assertEquals("Thread 2", all.get(10));
        assertEquals("Dry skin in winter", all.get(12));

        // a page after the last one ends the paging
        LastPublishPostFragment.loadPosts(latest);
        StandIn.waitFor("no more pages", () -> !latest.hasMore);
        // The empty page leaves the thirteen rows in place; it only clears hasMore.
        assertEquals(13, latest.posts.size());

        // Resetting lastTime to 0 makes the next load a fresh first page that replaces the list
        // instead of appending to it.
        latest.lastTime = 0;
        LastPublishPostFragment.loadPosts(latest);
        StandIn.waitFor("started over", () -> latest.posts.size() == 10);
        assertTrue(subjects(latest.posts).equals(all.subList(0, 10)));
    }

    @Test
    public void afterTheLastPageARefreshLetsTheBoardPageAgain() throws Exception {
        final LastPublishPostFragment latest = openLatest();
        StandIn.waitFor("first page", () -> latest.posts.size() == 10);

        scrollToTheEnd(latest);
        StandIn.waitFor("second page", () -> latest.posts.size() == 13);
        scrollToTheEnd(latest);
        StandIn.waitFor("no more pages", () -> !latest.hasMore);

        // a new thread goes up and the board refreshes, as it does after posting
        standIn.post("/forum/new_thread.json", "fid", "2", "subject", "Thread 13", "message", "Text 13");
        // After the refresh the first page is Thread 13 down to Thread 4, so the second page
        // (Thread 3, 2, 1 and the seed) makes 14 rows, and hasMore must have been set again for
        // that load to happen.
        latest.refresh();
        StandIn.waitFor("started over", () -> latest.posts.size() == 10 && "Thread 13".equals(latest.posts.get(0).getSubject()));
        scrollToTheEnd(latest);
        StandIn.waitFor("second page again", () -> latest.posts.size() == 14);
        assertEquals("Dry skin in winter", latest.posts.get(13).getSubject());
    }

    /** Board 2's latest threads, in a screen of their own. */
    private static LastPublishPostFragment openLatest() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LastPublishPostFragment latest = new LastPublishPostFragment();
        Bundle args = new Bundle();
        args.putString("fid", "2");
        latest.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, latest).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return latest;
    }

    private static void scrollToTheEnd(LastPublishPostFragment latest) {
        // the user scrolls to the end; the list comes to rest there and loads more
        PullToRefreshListView list = latest.listView;
        // Selecting the last row and idling the looper lays the list out at its end; the idle
        // scroll state is then delivered by hand, since no real fling happens here.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
