/*
 * Lists the user's collected posts with pull-to-refresh and numbered-page load-more. Rows live in
 * the static collectPosts list, which the adapter wraps. loadPage sends the page number to the
 * server and to MyCollectPostCallback, and cancelCollect sends a post id with
 * MyCollectCancelCallback. onActivityCreated binds the views, starts the first refresh and
 * registers a local broadcast receiver that triggers further refreshes; onDestroyView unregisters
 * it. The host activity must implement OnPageRefreshListener, which onAttach enforces.
 */
package com.calrevan.forum.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.view.NetworkErrorTopView;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.Post;
import com.calrevan.forum.ui.activity.PostDetailActivity;
import com.calrevan.forum.ui.adapter.PostsAdapter;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectPostFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshListView.RefreshListener {

    /**
     * Static, so the same list outlives this fragment instance and is shared with every instance;
     * the adapter is built on this reference.
     */
    public static List<Post> collectPosts = new ArrayList<>();
    PullToRefreshListView listView;
    public PostsAdapter adapter;
    private View contentView;
    ListviewStatusView statusView;
    NetworkErrorTopView errorView;
    /**
     * The host activity, cast in onAttach.
     */
    OnPageRefreshListener pageRefreshListener;

    /**
     * onRefresh2 and onLoadMore set these two flags so that exactly one of them is true for the
     * current request.
     */
    boolean refreshing = false;
    boolean loadingMore = false;
    boolean hasNext = false;
    /**
     * The last page requested; onRefresh2 resets it to 1 and onLoadMore pre-increments it.
     */
    int page = 1;
    private CollectRefreshReceiver receiver;

    /**
     * Passed to the adapter in refreshAdapter; MyCollectMessageHandler handles what the adapter
     * posts to it.
     */
    public final Handler handler = new Handler(new MyCollectMessageHandler(this));

    // Removes the post from the user's collection.
    static void cancelCollect(MyCollectPostFragment fragment, Activity activity, long postId) {
        Map<String, String> params = new HashMap<>();
        // The post id goes to the server as the "tid" parameter, as a decimal string.
        params.put("tid", String.valueOf(postId));
        HttpClient2.getInstance().post(activity, "/forum/cancel_fav_thread.json", params, new MyCollectCancelCallback(fragment));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.forum_my_collect_post_activity,container,false);
        return contentView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails at attach time with a
        // ClassCastException naming the activity.
        try {
            pageRefreshListener = (OnPageRefreshListener) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString()
                    + "must implement OnPageRefreshListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (PullToRefreshListView)contentView.findViewById(R.id.lv_my_post_list);
        statusView = (ListviewStatusView) contentView.findViewById(R.id.empty_view);
        errorView = (NetworkErrorTopView) contentView.findViewById(R.id.net_work_error_top_view);

        listView.setEmptyView(statusView);
        statusView.showLoading("正在加载我的收藏");
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        // Wraps the static list, so anything the callbacks add to or remove from collectPosts
        // appears after a notify.
        adapter = new PostsAdapter(getActivity(), collectPosts);
        listView.setFooterDividersEnabled(true);
        listView.setAdapter(adapter);
        // The first load goes through the list's refresh start, so it follows the same refresh
        // path as a pull.
        listView.startRefreshing();
        receiver = new CollectRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Broadcasts must use this exact action string to trigger a refresh.
        intentFilter.addAction("eku_refresh_collect_post");
        // Registered with the application context's manager; onDestroyView unregisters it from the
        // same manager.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .registerReceiver(receiver, intentFilter);

    }

    /**
     * Shows or hides the adapter's delete controls and gives the adapter the handler; before
     * onActivityCreated the adapter is null and this does nothing.
     */
    public final void refreshAdapter(boolean delete) {
        if (adapter != null) {
            adapter.setDeleteVisible(delete);
            adapter.setHandler(handler);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        final Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        // Positions are offset by one: position 1 maps to collectPosts index 0; "fromcollect"
        // marks where the detail screen was opened from.
        intent.putExtra("post", collectPosts.get(position - 1));
        intent.putExtra("fromcollect", true);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 restarts the refresh; other results are ignored.
        if (requestCode == 111) {
            if (listView != null) {
                listView.startRefreshing();
            }
        }
    }

    /**
     * The page number goes both to the request and to the callback, so the callback knows which
     * page it received.
     */
    public final void loadPage(Activity activity, int num) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(num));

        HttpClient2.getInstance().post(activity, "/forum/display_thread_fav.json", params, new MyCollectPostCallback(this, num));
    }

    @Override
    public final void onRefresh2() {
        // A refresh always restarts from page 1 and clears the load-more flag.
        refreshing = true;
        loadingMore = false;
        page = 1;
        loadPage(getActivity(), 1);
    }

    @Override
    public final void onLoadMore() {
        loadingMore = true;
        refreshing = false;
        if (hasNext) {
            // Pre-increment: advances, then requests the new page. With page 1, page 2 is
            // sent and page becomes 2.
            loadPage(getActivity(), ++page);
        } else {
            // listView is null until onActivityCreated, so a load-more before then leaves the
            // footer as it is.
            if (listView != null) {
                listView.setFooterState(0);
            }
        }
    }

    private final class CollectRefreshReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The listView check skips broadcasts that arrive before the views are bound.
            if(intent.getAction().equals("eku_refresh_collect_post") && listView != null){
                listView.startRefreshing();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onActivityCreated, so the receiver stops refreshing once the
        // view is gone.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(receiver);
    }

    /**
     * The host activity must implement this interface.
     */
    public interface OnPageRefreshListener {
        void onHasData();

        void onEmpty();
    }
}
