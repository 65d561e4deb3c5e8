/*
 * Lists the user's favorite forum posts in a pull-to-refresh list and opens a post's detail screen
 * on tap. Posts live in the static favoritePosts list, which the adapter displays. Page 1 is
 * requested on every resume and on pull-to-refresh, which clears the list first; further pages are
 * requested only while hasMore is set, and responses go to FavoritePostsResponseHandler. A local
 * receiver for the edit action lives from onCreate to onDestroy, and refreshAdapter shows or hides
 * the adapter's delete controls.
 */
package com.calrevan.client.ui.forum.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.forum.ui.adapter.PostsAdapter;
import com.calrevan.forum.entity.Post;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.forum.ui.activity.PostDetailActivity;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyCollectPostActivity extends EkuActivity implements
        AdapterView.OnItemClickListener, OnRefreshListener {
    /**
     * Static, so the list outlives the activity and is shared by every instance; the adapter holds
     * this same list.
     */
    public static List<Post> favoritePosts = new ArrayList<Post>();
    boolean refreshing = false, loadingMore = false, hasMore = false;
    PostsAdapter adapter;
    PullToRefreshListView listView;
    TextView titleBar;
    private EditActionReceiver receiver;
    private int currentPage = 1;

    /**
     * Sends the thread id as the string parameter tid, so 1234 becomes "1234".
     */
    static void cancelFavorite(MyCollectPostActivity activity, long threadId) {
        RequestParams params = new RequestParams();
        params.put("tid", String.valueOf(threadId));
        ApiClient.request("/forum/cancel_fav_thread.json", params, new CancelFavoriteResponseHandler(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_fragment_sery_layout);
        listView = (PullToRefreshListView) findViewById(R.id.listViewPostSery);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        adapter = new PostsAdapter(MyCollectPostActivity.this, favoritePosts);
        listView.setFooterDividersEnabled(true);
        listView.setAdapter(adapter);
        receiver = new EditActionReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        // The receiver hears only this action, and only through LocalBroadcastManager, so the
        // sender must use that manager too.
        filter.addAction("com.ekuclient.action.edit");
        // 注册广播
        LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(receiver, filter);
    }

    /**
     * bEdit true shows the delete controls, false hides them, and handler is passed on each call.
     * Does nothing until onCreate has created the adapter.
     */
    public final void refreshAdapter(boolean bEdit) {
        if (adapter != null) {
            adapter.setDeleteVisible(bEdit);
            adapter.setHandler(this.handler);
            adapter.notifyDataSetChanged();
        }
    }

    public void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts paging at page 1 without clearing favoritePosts; only onRefresh
        // clears it.
        currentPage = 1;
        loadFavorites(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters through the same application-context manager used in onCreate, matching that
        // registration.
        LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(receiver);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PostDetailActivity.class);
        // List positions run one ahead of favoritePosts indices, so position 1 opens the first
        // post; position 0 would throw IndexOutOfBoundsException.
        intent.putExtra("post", favoritePosts.get(position - 1));
        startActivity(intent);
    }

    public final void loadFavorites(int page) {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        ApiClient.request(
                "/forum/display_thread_fav.json", params, new FavoritePostsResponseHandler(this, page));
    }

    @Override
    public final void onRefresh() {
        // The two flags are kept exclusive: a refresh clears loadingMore, and onLoadMore clears
        // refreshing.
        refreshing = true;
        loadingMore = false;
        currentPage = 1;
        // Cleared before page 1 is requested, so the old posts are gone even if that request
        // fails.
        favoritePosts.clear();
        loadFavorites(1);
    }

    @Override
    public final void onLoadMore() {
        // The flags are set even when hasMore is false and nothing is requested.
        loadingMore = true;
        refreshing = false;
        if (hasMore) {
            // Pre-increment advances the page, then sends it; with currentPage 1 this
            // requests page 2 and leaves 2. Nothing is requested unless hasMore is true.
            loadFavorites(++currentPage);
        }
    }

    /**
     * Created with this activity during construction; refreshAdapter passes it to the adapter.
     */
    public final Handler handler = new CollectPostHandler(this);
}
