package com.calrevan.forum.ui;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.forum.R;
import com.calrevan.forum.ui.activity.ForumActivity;
import com.calrevan.forum.ui.activity.PostDetailActivity;
import com.calrevan.forum.ui.activity.PostListFragment;
import com.calrevan.forum.ui.activity.PostingActivity;
import com.calrevan.forum.ui.activity.ReplyActivtiy;
import com.calrevan.forum.ui.fragment.CreamPostFragment;
import com.calrevan.forum.ui.fragment.ForumFragment;
import com.calrevan.forum.supports.ActivityCenterReminder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The forum against the back-end stand-in: the forum tab, boards, a board's threads and digest
 * threads, a thread with its replies, replying, favourites and posting a new thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Before
    public void setUp() {
        // what the start-up stores from /app/init.json
        JSONObject init = standIn.post("/app/init.json");
        // The arrays are stored as JSON strings, which puts AppSettings in the state start-up
        // leaves it in.
        AppSettings.setForum(init.getJSONArray("forums").toJSONString());
        AppSettings.setConsultations(init.getJSONArray("consultations").toJSONString());
        AppSettings.setStrArticles(init.getJSONArray("articles").toJSONString());
    }

    /**
     * A plain FragmentActivity hosts the tab. executePendingTransactions runs the commit now, so
     * the tab's view exists when this returns.
     */
    private static ForumFragment forumTab() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ForumFragment tab = new ForumFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        return tab;
    }

    /**
     * These lists carry header views, so the adapter is a HeaderViewListAdapter. Counts and rows
     * are read from the wrapped adapter, which leaves the headers out.
     */
    private static ListAdapter rowsOf(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theForumTabOpensTheBoardsAndAThreadWithItsReplies() throws Exception {
        ForumFragment tab = forumTab();
        final ListView entries = (ListView) tab.getView().findViewById(R.id.lv_forum_list);
        // Two entry rows, not counting the header.
        StandIn.waitFor("entries listed", () -> rowsOf(entries).getCount() == 2);
        // Item positions count the header row, so position 1 is wrapped row 0, the entry that
        // opens the board list.
        shadowOf(entries).performItemClick(1);
        Intent boardsIntent = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ForumActivity.class.getName(), boardsIntent.getComponent().getClassName());

        // The board screen is built from the very intent the tab started, so it gets that intent's
        // extras.
        ForumActivity forums = Robolectric.buildActivity(ForumActivity.class, boardsIntent).setup().get();
        final ListView boards = (ListView) forums.findViewById(R.id.lv_forum_list);
        // This list is read without unwrapping, and its two rows are the two boards from setUp.
        StandIn.waitFor("boards listed", () -> boards.getAdapter().getCount() == 2);
        // both threads of the first board are new to this user
        StandIn.waitFor("unread counts", () -> "2+".equals(((TextView) boards.getAdapter().getView(0, null, boards)
                .findViewById(R.id.tv_forum_item_num)).getText().toString()));
        // With no header here, position 0 is the first board.
        shadowOf(boards).performItemClick(0);
        Intent next = shadowOf(forums).getNextStartedActivity();
        assertEquals(PostListFragment.class.getName(), next.getComponent().getClassName());

        // Built from the intent the board list started.
        PostListFragment board = Robolectric.buildActivity(PostListFragment.class, next).setup().get();
        final ListView threads = (ListView) board.findViewById(R.id.lv_newstick_listview);
        // rowsOf would throw on a list with no adapter yet, so null is checked first.
        StandIn.waitFor("threads listed", () -> threads.getAdapter() != null && rowsOf(threads).getCount() == 2);
        // Position 1 counts the header, so this is the first thread row.
        shadowOf(threads).performItemClick(1);
        Intent open = shadowOf(board).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());

        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        final ListView rows = (ListView) detail.findViewById(R.id.mPullToRefreshView);
        // the thread itself, then its one reply (two rows also before the replies came: the thread and an empty-replies row)
        StandIn.waitFor("reply shown", () -> rowsOf(rows).getCount() == 2 && ((TextView) rowsOf(rows).getView(1, null, rows)
                .findViewById(R.id.tv_reply_content)).getText().length() > 0);
        // Wrapped row 0 is the thread and row 1 its reply.
        TextView reply = (TextView) rowsOf(rows).getView(1, null, rows).findViewById(R.id.tv_reply_content);
        assertEquals("Hello! Mother of a two-year-old here.", reply.getText().toString());
        // The detail title carries the thread's subject, the same text the digest test finds.
        assertEquals("Welcome to the parenting board",
                ((TextView) detail.findViewById(R.id.common_title_name)).getText().toString());
    }

    @Test
    public void aBoardListWithAnEmptyEntryStillShowsTheBoards() throws Exception {
        // Inserting null at index 1 puts an empty entry between the two boards. The list must
        // still have three rows, with Skin care showing after the gap.
        com.alibaba.fastjson.JSONArray boardList = standIn.post("/app/init.json").getJSONArray("forums");
        boardList.add(1, null);
        AppSettings.setForum(boardList.toJSONString());
        ForumActivity forums = Robolectric.buildActivity(ForumActivity.class).setup().get();
        ListView boards = (ListView) forums.findViewById(R.id.lv_forum_list);
        assertEquals(3, boards.getAdapter().getCount());
        AppHost.rowShowing(boards, "Skin care");
    }

    @Test
    public void theDigestTabListsTheBoardsDigestThreads() throws Exception {
        PostListFragment board = Robolectric.buildActivity(PostListFragment.class,
                new Intent().putExtra("fid", "1").putExtra("titleName", "Parenting")).setup().get();
        ((CompoundButton) board.findViewById(R.id.btn_tab_the_value_post)).setChecked(true);
        // Checking the digest tab button swaps in the digest fragment. Running the pending
        // transactions now lets the loop below find it.
        board.getSupportFragmentManager().executePendingTransactions();
        CreamPostFragment digest = null;
        // The digest fragment is found by type among the fragments the manager holds. The last
        // match wins.
        for (android.support.v4.app.Fragment f : board.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreamPostFragment) {
                digest = (CreamPostFragment) f;
            }
        }
        final ListView threads = (ListView) digest.getView().findViewById(R.id.lv_newstick_listview);
        // The digest list is also header-wrapped, and one row is expected.
        StandIn.waitFor("digest threads listed", () -> rowsOf(threads).getCount() == 1);
        assertEquals("Welcome to the parenting board", ((TextView) rowsOf(threads).getView(0, null, threads)
                .findViewById(R.id.tv_post_title)).getText().toString());
    }

    @Test
    public void theActivityCentreEntryShowsNewActivitiesUntilOpened() throws Exception {
        ForumFragment tab = forumTab();
        final ListView entries = (ListView) tab.getView().findViewById(R.id.lv_forum_list);
        StandIn.waitFor("entries listed", () -> rowsOf(entries).getCount() == 2);
        // showing the tab asks for the online activities; their ids are new to this user
        tab.onHiddenChanged(false);
        // Wrapped row 1 is the activity centre entry. Its reminder dot turns visible once activity
        // ids this user has not seen arrive.
        StandIn.waitFor("new activities marked",
                () -> rowsOf(entries).getView(1, null, entries).findViewById(R.id.iv_remind).getVisibility() == View.VISIBLE);

        // Position 2 counts the header, so this is the same activity centre entry.
        shadowOf(entries).performItemClick(2);
        Intent page = shadowOf(tab.getActivity()).getNextStartedActivity();
        // The entry opens an in-app web page: path /webkit, the activity centre title, and a url
        // extra ending in the centre page with clickType=1.
        assertEquals("/webkit", page.getData().getPath());
        assertEquals(tab.getString(R.string.forum_activity_center), page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/activity/center.htm?clickType=1"));
        assertEquals(View.GONE, rowsOf(entries).getView(1, null, entries).findViewById(R.id.iv_remind).getVisibility());
        // A new reminder object also has nothing to show. So the seen state outlives this tab's
        // adapter.
        assertFalse(new ActivityCenterReminder("x").isReminderVisible());
        // the ids seen are kept, so the same activities are not new next time
        assertEquals("[2]", PrefsStore.getInstance().useStore("eku_sp" + AppSettings.getUserId())
                .getString("ace_pack_activity_center_remind_ids"));
    }

    @Test
    public void theActivityCentreEntryShowsNewActivitiesOnTheFirstDisplay() throws Exception {
        // the entries are read on the io thread and, as on a slow phone, come after the tab is made
        rx.schedulers.TestScheduler io = new rx.schedulers.TestScheduler();
        // Every lookup of the io scheduler returns the TestScheduler, so io work waits until
        // triggerActions. The hook is reset in finally, so a failed build still leaves the normal
        // scheduler for other tests.
        rx.plugins.RxJavaHooks.setOnIOScheduler(s -> io);
        ForumFragment tab;
        try {
            tab = forumTab();
        } finally {
            rx.plugins.RxJavaHooks.setOnIOScheduler(null);
        }
        // Only now does the io work run, after the tab and its view exist. The mark must still
        // appear without onHiddenChanged being called.
        io.triggerActions();
        final ListView entries = (ListView) tab.getView().findViewById(R.id.lv_forum_list);
        StandIn.waitFor("new activities marked", () -> rowsOf(entries).getCount() == 2
                && rowsOf(entries).getView(1, null, entries).findViewById(R.id.iv_remind).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEntryWithoutALinkOpensNothing() throws Exception {
        // the server sends a third entry that has no link yet
        com.alibaba.fastjson.JSONArray consultations = standIn.post("/app/init.json").getJSONArray("consultations");
        // Only id, type and title are set, so the entry carries no link.
        JSONObject entry = new JSONObject();
        entry.put("id", 3);
        entry.put("type", 2);
        entry.put("title", "Vaccines");
        consultations.add(entry);
        AppSettings.setConsultations(consultations.toJSONString());
        ForumFragment tab = forumTab();
        final ListView entries = (ListView) tab.getView().findViewById(R.id.lv_forum_list);
        StandIn.waitFor("entries listed", () -> rowsOf(entries).getCount() == 3);
        // Position 3 counts the header, so this is the added third entry. No started activity
        // means the tap opened nothing.
        shadowOf(entries).performItemClick(3);
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());
    }

    @Test
    public void aFavouriteAndAReplyReachTheServer() throws Exception {
        // The thread is opened straight from a hand-made intent with thread id 2. The reply below
        // goes to this thread.
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("postId", 2L)).setup().get();
        final ListView rows = (ListView) detail.findViewById(R.id.mPullToRefreshView);
        // Two wrapped rows mean the thread is in.
        StandIn.waitFor("thread shown", () -> rowsOf(rows).getCount() == 2);

        CheckBox favourite = (CheckBox) detail.findViewById(R.id.tv_my_post_detail_collect);
        AppHost.tap(favourite);
        // the answer has reached the screen when it says so
        StandIn.waitFor("favourite saved", () -> favourites().size() == 1
                && "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        AppHost.tap(favourite);
        StandIn.waitFor("favourite removed", () -> favourites().isEmpty());

        // right_layout is the title bar's right-hand button. Here it opens the reply screen, while
        // on the reply and posting screens it sends.
        AppHost.tap(detail.findViewById(R.id.right_layout));
        Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        // Built from the intent the detail screen started, not a hand-made one.
        final ReplyActivtiy reply = Robolectric.buildActivity(ReplyActivtiy.class, replyIntent).setup().get();
        ((EditText) reply.findViewById(R.id.et_reply_activity_reply_content)).setText("Cold teething rings");
        AppHost.tap(reply.findViewById(R.id.right_layout));
        // Finishing, with RESULT_OK checked next, is the sign the reply went through.
        StandIn.waitFor("reply sent", reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        // Thread 2 is read back with details, oldest first. The first entry of its posts array
        // must be the new reply.
        JSONObject thread = standIn.post("/forum/view_thread.json", "tid", "2", "details", "1", "order", "asc");
        assertEquals("Cold teething rings", thread.getJSONArray("posts").getJSONObject(0).getString("message"));
    }

    private com.alibaba.fastjson.JSONArray favourites() {
        return standIn.post("/forum/display_thread_fav.json", "page", "1").getJSONObject("page").getJSONArray("result");
    }

    @Test
    public void anEmptyPostIsRefusedAndAFullOneGoesUpWithItsPicture() throws Exception {
        final PostingActivity posting = Robolectric.buildActivity(PostingActivity.class,
                new Intent().putExtra("fid", "2")).setup().get();
        ((EditText) posting.findViewById(R.id.et_posting_title)).setText("Baby sun cream");
        // Sending with a title but no content is refused with a toast asking for the content.
        // Board 2 keeps its one thread.
        AppHost.tap(posting.findViewById(R.id.right_layout));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, threadsOfBoard2().size());

        File picture = newPicture();
        // The picture panel showing is the sign that the chosen file was read and attached.
        pickFromGallery(posting, picture);
        StandIn.waitFor("picture attached", () -> posting.findViewById(R.id.pic_panel).isShown());

        ((EditText) posting.findViewById(R.id.et_posting_content)).setText("Which one is mild enough?");
        AppHost.tap(posting.findViewById(R.id.right_layout));
        StandIn.waitFor("thread posted", posting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(posting).getResultCode());
        // The list is ordered by add time, and the new thread is read at index 0.
        JSONObject thread = threadsOfBoard2().getJSONObject(0);
        assertEquals("Baby sun cream", thread.getString("subject"));
        // One picture URL means the attached picture went up with the thread.
        assertEquals(1, thread.getJSONArray("picUrls").size());
    }

    @Test
    public void aPictureRemovedBeforePostingIsNotUploaded() throws Exception {
        PostingActivity posting = postingWithARemovedPicture();
        // After the removal the add-picture slot is back.
        assertTrue(posting.findViewById(R.id.add_pic_view).isShown());

        postThread(posting);
        JSONObject thread = threadsOfBoard2().getJSONObject(0);
        assertEquals("Baby sun cream", thread.getString("subject"));
        assertEquals("no picture on the thread", 0, thread.getJSONArray("picUrls").size());
    }

    @Test
    public void aRemovedPictureDoesNotComeBackWhenTheNextCannotBeRead() throws Exception {
        PostingActivity posting = postingWithARemovedPicture();
        // the user picks another, one the gallery still lists but that is gone
        File gone = File.createTempFile("gone", ".jpg");
        gone.delete();
        pickFromGallery(posting, gone);
        // The toast reports that the gallery picture could not be read.
        assertEquals("读取相册图片失败", ShadowToast.getTextOfLatestToast());

        postThread(posting);
        // Even after that failed pick, the removed picture is not uploaded.
        assertEquals("no picture on the thread", 0, threadsOfBoard2().getJSONObject(0).getJSONArray("picUrls").size());
    }

    /** Board 2's posting screen, a picture attached and then removed again with its delete button. */
    private static PostingActivity postingWithARemovedPicture() throws Exception {
        final PostingActivity posting = Robolectric.buildActivity(PostingActivity.class,
                new Intent().putExtra("fid", "2")).setup().get();
        File picture = newPicture();
        pickFromGallery(posting, picture);
        StandIn.waitFor("picture attached", () -> posting.findViewById(R.id.pic_panel).isShown());
        // The attached picture's delete button.
        AppHost.tap(posting.findViewById(R.id.ib_delete_pic));
        return posting;
    }

    private static void postThread(PostingActivity posting) throws Exception {
        ((EditText) posting.findViewById(R.id.et_posting_title)).setText("Baby sun cream");
        ((EditText) posting.findViewById(R.id.et_posting_content)).setText("Which one is mild enough?");
        AppHost.tap(posting.findViewById(R.id.right_layout));
        StandIn.waitFor("thread posted", posting::isFinishing);
    }

    private static File newPicture() throws Exception {
        File picture = File.createTempFile("cream", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        // A 600 × 400 ARGB bitmap compressed to JPEG at quality 90 gives a real image file the
        // posting screen can decode.
        Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return picture;
    }

    /** The user taps the picture slot, chooses the gallery, and the gallery hands back this file. */
    private static void pickFromGallery(PostingActivity posting, File picture) {
        // Tapping the slot opens a dialog whose gallery item starts a pick for a result. That pick
        // is answered at once with RESULT_OK and the file's URI as data.
        AppHost.tap(posting.findViewById(R.id.add_pic_view));
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_take_image_gallery));
        Intent pick = shadowOf(posting).getNextStartedActivityForResult().intent;
        shadowOf(posting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private com.alibaba.fastjson.JSONArray threadsOfBoard2() {
        // Board 2's threads, with no digest filter, ordered by add time.
        return standIn.post("/forum/display_forum.json", "fid", "2", "digest", "0", "orderBy", "addTime").getJSONArray("threads");
    }
}
