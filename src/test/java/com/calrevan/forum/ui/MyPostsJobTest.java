/*
 * Robolectric tests that open the my-posts activity against a signed-in StandIn backend and read
 * what its three tab pages list. They also cover dropping a favourite in edit mode and the subject
 * line of a reply to a reply. pageOf finds a tab's page by fragment type, rowsOf unwraps the
 * list's header adapter to the data rows, and textOf builds one row and reads a text view from it.
 * Tabs are switched by tapping and then idling the main looper, and only after that is the page
 * looked up. Each wait polls until the asynchronously loaded rows reach the expected count before
 * reading them.
 */
package com.calrevan.forum.ui;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.forum.R;
import com.calrevan.forum.ui.activity.MyPostFragemtActivity;
import com.calrevan.forum.ui.fragment.MyCollectPostFragment;
import com.calrevan.forum.ui.fragment.MyPublishPostFragment;
import com.calrevan.forum.ui.fragment.MyReplyPostFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My posts: the favourites, my own threads and my replies come from the stand-in, and a favourite
 * can be dropped in edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostsJobTest {

    /**
     * Each test gets a StandIn built by signedIn(); setUp and the tests also post to it directly
     * to shape the data the screens will load.
     */
    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Before
    public void setUp() {
        // collectPosts is static, so it outlives a single activity; it is emptied here so the
        // favourite counts below start from this test's data alone.
        MyCollectPostFragment.collectPosts.clear();
        // Favourites thread 2 on the server; that is the one row ("Teething at six months?") the
        // first two tests wait for on the favourites page.
        standIn.post("/forum/fav_thread.json", "tid", "2");
    }

    /**
     * Returns null while the list has no adapter yet; otherwise it unwraps the
     * HeaderViewListAdapter, so getCount counts data rows only, without headers or footers.
     */
    private static ListAdapter rowsOf(View page, int listId) {
        ListView list = (ListView) page.findViewById(listId);
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Builds the row with no recycled view and no parent, then reads the text of the given child
     * view.
     */
    private static String textOf(ListAdapter rows, int row, int viewId) {
        return ((TextView) rows.getView(row, null, null).findViewById(viewId)).getText().toString();
    }

    /**
     * Takes the first fragment of the given type from the support fragment manager; if none is
     * attached the AssertionError fails the test and names the missing page.
     */
    private static View pageOf(MyPostFragemtActivity activity, Class<?> type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void theThreeTabsShowWhatTheServerKeepsForMe() throws Exception {
        // setup() takes the activity through create, start and resume, so the favourites page
        // exists and has started loading.
        final MyPostFragemtActivity myPosts = Robolectric.buildActivity(MyPostFragemtActivity.class).setup().get();
        final View collect = pageOf(myPosts, MyCollectPostFragment.class);
        StandIn.waitFor("favourites shown", () -> rowsOf(collect, R.id.lv_my_post_list).getCount() == 1);
        assertEquals("Teething at six months?", textOf(rowsOf(collect, R.id.lv_my_post_list), 0, R.id.tv_post_title));

        AppHost.tap(myPosts.findViewById(R.id.btn_tab_my_publish_post));
        // The tab switch is posted work, so the main looper is idled before the publish page is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final View publish = pageOf(myPosts, MyPublishPostFragment.class);
        StandIn.waitFor("my threads shown", () -> rowsOf(publish, R.id.lv_my_post_list).getCount() == 1);
        assertEquals("Dry skin in winter", textOf(rowsOf(publish, R.id.lv_my_post_list), 0, R.id.tv_post_title));

        AppHost.tap(myPosts.findViewById(R.id.btn_tab_reply_my_post));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final View replies = pageOf(myPosts, MyReplyPostFragment.class);
        StandIn.waitFor("my replies shown", () -> rowsOf(replies, R.id.lv_reply_my_post_list).getCount() == 1);
        assertEquals("Hello! Mother of a two-year-old here.",
                textOf(rowsOf(replies, R.id.lv_reply_my_post_list), 0, R.id.tv_reply_my_post_messge));
    }

    @Test
    public void aFavouriteIsDroppedInEditMode() throws Exception {
        final MyPostFragemtActivity myPosts = Robolectric.buildActivity(MyPostFragemtActivity.class).setup().get();
        final View collect = pageOf(myPosts, MyCollectPostFragment.class);
        StandIn.waitFor("favourites shown", () -> rowsOf(collect, R.id.lv_my_post_list).getCount() == 1);
        // Tapping the title bar's right button enters edit mode, which the relabelled right text
        // confirms.
        AppHost.tap(myPosts.findViewById(R.id.right_layout));
        assertEquals("完成", ((TextView) myPosts.findViewById(R.id.right_text)).getText().toString());
        // The delete button is read from a freshly built row, so its visibility reflects the
        // adapter's edit-mode state.
        View delete = rowsOf(collect, R.id.lv_my_post_list).getView(0, null, null).findViewById(R.id.btn_message_item_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        StandIn.waitFor("favourite dropped", () -> rowsOf(collect, R.id.lv_my_post_list).getCount() == 0);
        // Asks the server directly for page 1 of favourites, so the check proves the delete
        // reached the backend and not only the list.
        assertEquals(0, standIn.post("/forum/display_thread_fav.json", "page", "1").getJSONObject("page")
                .getJSONArray("result").size());
        // With no favourites left, the edit button is hidden rather than left showing.
        assertEquals(View.INVISIBLE, myPosts.findViewById(R.id.right_layout).getVisibility());
    }

    @Test
    public void myReplyToAReplyNamesTheReplyItAnswers() throws Exception {
        // as the reply screen sends it, answering the first reply of the welcome thread
        standIn.post("/forum/post.json", "tid", "1", "replyPosition", "1", "message", "Ours is two as well!");
        // The activity is opened only after the reply has been posted, so the replies tab loads it
        // together with the earlier reply.
        final MyPostFragemtActivity myPosts = Robolectric.buildActivity(MyPostFragemtActivity.class).setup().get();
        AppHost.tap(myPosts.findViewById(R.id.btn_tab_reply_my_post));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final View replies = pageOf(myPosts, MyReplyPostFragment.class);
        StandIn.waitFor("my replies shown", () -> rowsOf(replies, R.id.lv_reply_my_post_list).getCount() == 2);
        ListAdapter rows = rowsOf(replies, R.id.lv_reply_my_post_list);
        // Row 0 is the newly posted reply, so the newest reply comes first.
        assertEquals("Ours is two as well!", textOf(rows, 0, R.id.tv_reply_my_post_messge));
        String answered = textOf(rows, 1, R.id.tv_reply_my_post_messge);
        // The subject is the forum_reply_myreply template filled with the answered reply's own
        // text, which is read from row 1 instead of being written out.
        assertEquals(myPosts.getString(R.string.forum_reply_myreply, answered), textOf(rows, 0, R.id.tv_my_post_subject));
    }
}
