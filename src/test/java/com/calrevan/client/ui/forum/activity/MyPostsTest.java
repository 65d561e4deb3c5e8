package com.calrevan.client.ui.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioButton;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.forum.entity.Post;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * The older "my posts": a tab of favourites and a tab of the user's own posts, each list from the
 * forum on the server. (The host cannot start an ActivityGroup's child screens, so each tab's list
 * is opened as its own screen, with the intent its tab holds.)
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void theTwoTabsListTheFavouritesAndTheOwnPosts() throws Exception {
        backend.post("/forum/fav_thread.json", "tid", "1");
        MyPostActivity posts = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        assertEquals("我的收藏", posts.tabHost.getCurrentTabTag());
        AppHost.tap(posts.findViewById(R.id.publish_posts));
        assertEquals("我发布的", posts.tabHost.getCurrentTabTag());

        MyCollectPostActivity favourites = Robolectric.buildActivity(MyCollectPostActivity.class).setup().get();
        StandIn.await(() -> AppHost.visibleTexts(favourites).contains("Welcome to the parenting board"));
        MyPublishPostActivity mine = Robolectric.buildActivity(MyPublishPostActivity.class).setup().get();
        StandIn.await(() -> AppHost.visibleTexts(mine).contains("Dry skin in winter"));
    }

    @Test
    public void inEditModeARowsDeleteCancelsTheFavourite() throws Exception {
        backend.post("/forum/fav_thread.json", "tid", "2");
        MyCollectPostActivity activity = Robolectric.buildActivity(MyCollectPostActivity.class).setup().get();
        StandIn.await(() -> AppHost.visibleTexts(activity).contains("Teething at six months?"));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.ekuclient.action.edit").putExtra("edit", true));
        StandIn.await(() -> activity.listView.getChildAt(1).findViewById(com.calrevan.forum.R.id.btn_message_item_delete).isShown());

        View delete = activity.listView.getChildAt(1).findViewById(com.calrevan.forum.R.id.btn_message_item_delete);
        AppHost.tap(delete);
        StandIn.await(() -> MyCollectPostActivity.favoritePosts.isEmpty());
        assertEquals(0, backend.post("/forum/display_thread_fav.json", "page", "1").getJSONObject("page").getIntValue("total"));
    }

    @Test
    public void scrollingToTheEndOfTheFavouritesShowsTheNextPage() throws Exception {
        // twelve favourites, newest first, a page holds ten: the next page is the two favourited first
        for (int i = 1; i <= 12; i++) {
            String tid = backend.post("/forum/new_thread.json", "fid", "1", "subject", "Question " + i, "message", "Text " + i).getString("tid");
            backend.post("/forum/fav_thread.json", "tid", tid);
        }
        MyCollectPostActivity favourites = Robolectric.buildActivity(MyCollectPostActivity.class).setup().get();
        StandIn.waitFor("the first page", () -> AppHost.visibleTexts(favourites).contains("Question 12"));
        assertEquals(10, MyCollectPostActivity.favoritePosts.size());

        // the user scrolls to the end; the list comes to rest there and loads more
        PullToRefreshListView list = favourites.listView;
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.waitFor("the next page", () -> MyCollectPostActivity.favoritePosts.size() > 10);

        Set<Long> ids = new HashSet<Long>();
        for (Post post : MyCollectPostActivity.favoritePosts) {
            ids.add(post.getId());
        }
        assertEquals(12, ids.size());
        list.setSelection(list.getCount() - 1);
        AppHost.rowShowing(list, "Question 1");

        // all are shown: the list coming to rest at the end again says so and loads nothing more
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppHost.rowShowing(list, "全部加载完成");
    }
}
