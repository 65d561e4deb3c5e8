/*
 * Lists one forum's posts in a pull-to-refresh list, ordered by the time each post was added. The
 * forum id comes from the fid argument. loadPosts posts the query to the forum display endpoint,
 * and LastPublishPostCallback handles the reply. The posts list outlives the view: onDestroyView
 * drops only view references, and onDestroy clears the list.
 */
package com.calrevan.forum.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.view.NetworkErrorTopView;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.Post;
import com.calrevan.forum.ui.adapter.PostsAdapter;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastPublishPostFragment extends BaseFragment {

    String fid;
    public long lastTime;
    boolean hasMore = true;
    List<Post> posts;
    PostsAdapter adapter;
    PullToRefreshListView listView;
    ListviewStatusView emptyView;
    NetworkErrorTopView errorView;
    private View rootView;

    /**
     * Requests digest 0 posts for fid, ordered by addTime. lastTime is added only when positive,
     * so at zero the request carries no lastTime at all.
     */
    static void loadPosts(final LastPublishPostFragment fragment) {
        Map<String, String> params = new HashMap<>();
        params.put("fid", fragment.fid);
        params.put("digest", "0");
        if (fragment.lastTime > 0L) {
            params.put("lastTime", String.valueOf(fragment.lastTime));
        }
        params.put("orderBy", "addTime");
        HttpClient2.getInstance().post(fragment.getActivity(), "/forum/display_forum.json", params,
                new LastPublishPostCallback(fragment));
    }

    /**
     * Marks that no further posts remain and always returns false.
     */
    static boolean disableLoadMore(final LastPublishPostFragment fragment) {
        fragment.hasMore = false;
        return false;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.forum_last_ding_post_fragment, container, false);
        Bundle bundle = getArguments();
        // The fragment needs an arguments Bundle. Without one, this line throws.
        fid = bundle.getString("fid");
        return this.rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_newstick_listview);
        emptyView = (ListviewStatusView) rootView.findViewById(R.id.empty_view);
        errorView = (NetworkErrorTopView) rootView.findViewById(R.id.net_work_error_top_view);
        listView.setEmptyView(emptyView);
        // A list kept from an earlier view is reused, so recreating the view keeps the posts
        // already loaded.
        if (null == posts) {
            posts = new ArrayList<>();
        }
        adapter = new PostsAdapter(getActivity(), posts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LastPublishItemClickListener(this));
        listView.setOnRefreshListener(new LastPublishRefreshListener(this));
        // Starts a refresh as soon as the list is wired up, so the first load needs no pull from
        // the user.
        listView.startRefreshing();
    }

    public final void refresh() {
        // listView is null before onActivityCreated and after onDestroyView, so refresh does
        // nothing at those times.
        if (null != listView) {
            listView.startRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
        // Only the view references are dropped here. posts stays filled until onDestroy.
        emptyView.removeAllViews();
        errorView.removeAllViews();
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != posts) {
            posts.clear();
            posts = null;
        }
    }
}
