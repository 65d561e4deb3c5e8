/*
 * Robolectric tests, run as a signed-in user, of two older areas of the app. The message screen is
 * checked for its unread page, its edit mode toggle and its switch to the read page. The forum is
 * checked for its two post orderings and for the digest list. The digest screen is built from the
 * Intent the post list started, so the extras it needs come from the list itself.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older messages screen (unread and read pages, an edit mode) and the forum's post lists. */
@RunWith(RobolectricTestRunner.class)
public class MessagesPostsTest {

    /**
     * A fresh signed-in rule is made for each test, because JUnit creates a new class instance per
     * test.
     */
    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void unreadMessagesShowAndTheEditModeTurnsOnAndOff() throws Exception {
        MyMessageFragemtActivity activity = Robolectric.buildActivity(MyMessageFragemtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageFragemtActivity.class)).setup().get();
        // unreadFragment is null until the activity creates it, so the check guards it before
        // counting; one message means the "Welcome" message has loaded.
        StandIn.await(() -> activity.unreadFragment != null && activity.unreadFragment.getMessageCount() == 1);
        assertTrue(AppHost.visibleTexts(activity).contains("Welcome"));
        TextView edit = (TextView) activity.findViewById(R.id.action_text_edit);
        // Tapping bottom_layout toggles edit mode: the first tap turns the edit label into "完成"
        // (done) and the back label into "清空" (clear), and the second tap brings back "编辑" (edit).
        AppHost.tap(activity.findViewById(R.id.bottom_layout));
        assertEquals("完成", edit.getText().toString());
        assertEquals("清空", ((TextView) activity.findViewById(R.id.action_text_back)).getText().toString());
        AppHost.tap(activity.findViewById(R.id.bottom_layout));
        assertEquals("编辑", edit.getText().toString());
        AppHost.tap(activity.findViewById(R.id.radio_read));
        // The read page is index 1 in currentPosition.
        assertEquals(1, activity.currentPosition);
    }

    @Test
    public void aForumsPostsListByLastReplyAndNewestAndItsDigestOpensAPost() throws Exception {
        // "fid" picks the forum whose posts are loaded, and "titleName" is its title.
        PostListActivity list = Robolectric.buildActivity(PostListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PostListActivity.class).putExtra("fid", "1").putExtra("titleName", "Parenting")).setup().get();
        // The two orderings are loaded into separate lists, and the test waits until each holds
        // its one post.
        StandIn.await(() -> list.lastPostPosts.size() == 1 && list.addTimePosts.size() == 1);
        assertEquals("Teething at six months?", list.lastPostPosts.get(0).getSubject());
        assertEquals(android.view.View.VISIBLE, list.lastPostList.getVisibility());
        // The newest-post button shows the add-time list and hides the last-reply list; only one
        // is visible at a time.
        AppHost.tap(list.findViewById(R.id.id_new_post_rb));
        assertEquals(android.view.View.VISIBLE, list.addTimeList.getVisibility());
        assertEquals(android.view.View.GONE, list.lastPostList.getVisibility());
        AppHost.tap(list.findViewById(R.id.id_digest_tv));
        Intent digestIntent = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(DigestPostListActivity.class.getName(), digestIntent.getComponent().getClassName());

        DigestPostListActivity digest = Robolectric.buildActivity(DigestPostListActivity.class, digestIntent).setup().get();
        StandIn.await(() -> digest.posts.size() == 1);
        assertEquals("Welcome to the parenting board", digest.posts.get(0).getSubject());
        // Row positions are offset by the header count, so this position is the first post.
        digest.listView.performItemClick(null, digest.listView.getHeaderViewsCount(), 0);
        Intent open = org.robolectric.Shadows.shadowOf(digest).getNextStartedActivity();
        assertEquals(com.calrevan.forum.ui.activity.PostDetailActivity.class.getName(), open.getComponent().getClassName());
    }
}
