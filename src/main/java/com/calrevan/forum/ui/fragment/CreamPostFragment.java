/*
 * Shows a forum's digest posts in a pull-to-refresh list. onCreateView inflates the layout and
 * reads the forum id from the "fid" argument; onActivityCreated then binds the views, builds the
 * adapter over the posts list and starts a refresh. Refresh and load-more both post fid, digest=1
 * and lastTime to the forum display endpoint with a CreamPostDataCallback that receives this
 * fragment. A refresh first clears the list and sets lastTime to 0, while load-more sends the
 * stored lastTime. The isRefreshing and isLoadingMore flags record which of the two requests was
 * started last.
 */
package com.calrevan.forum.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.common.view.NetworkErrorTopView;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.Post;
import com.calrevan.forum.ui.adapter.DigestPostsAdapter;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreamPostFragment extends BaseFragment implements
        View.OnClickListener, PullToRefreshListView.RefreshListener {
    private String forumId;
    PullToRefreshListView listView;
    DigestPostsAdapter adapter;
    List<Post> posts;
    NetworkErrorTopView networkErrorView;
    ListviewStatusView emptyView;
    LoadingProgressDialog progressDialog;
    boolean isRefreshing, isLoadingMore, hasMore;
    /**
     * Paging cursor sent as lastTime: onRefresh2 resets it to 0 and onLoadMore sends it as stored,
     * so it moves only when something else updates it.
     */
    long lastTime;
    private View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through rootView, which onCreateView sets, so this relies on
        // onCreateView having run first.
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_newstick_listview);
        networkErrorView = (NetworkErrorTopView) rootView.findViewById(R.id.net_work_error_top_view);
        emptyView = (ListviewStatusView) rootView.findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
        emptyView.showLoading("正在加载精华帖");
        // Created only when null, so an existing list is reused; onDestroy clears it and sets it
        // back to null.
        if (posts == null)
            posts = new ArrayList<Post>();
        // The adapter shares this list object, so clearing posts or adding to it shows up after
        // notifyDataSetChanged.
        adapter = new DigestPostsAdapter(posts, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CreamPostItemClickListener(this));
        listView.setOnRefreshListener(this);
        listView.startRefreshing();
    }

    private void loadPosts(String forumId, long lastTime) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("fid", forumId);
        map.put("digest", "1");
        map.put("lastTime", String.valueOf(lastTime));
        HttpClient2.getInstance().post(null, "/forum/display_forum.json", map, new CreamPostDataCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.forum_last_ding_post_fragment, container,
                false);
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // Bundle.
        forumId = getArguments().getString("fid");
        return rootView;
    }

    public final void showProgressDialog() {
        // Showing a dialog on a finishing activity can throw a window token error, so it is
        // skipped then.
        if (!this.getActivity().isFinishing()) {
            progressDialog = new LoadingProgressDialog(this.getActivity(), R.style.custom_progress_dlg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check because onDestroy may run even if onActivityCreated never created the list.
        if (posts != null) {
            posts.clear();
            posts = null;
        }
    }

    @Override
    public final void onRefresh2() {
        emptyView.showLoading("正在加载精华帖");
        isRefreshing = true;
        isLoadingMore = false;
        // The list is cleared and the adapter notified before the request, so old posts disappear
        // at once instead of staying until the new page arrives.
        posts.clear();
        adapter.notifyDataSetChanged();
        // Zero marks the request as a fresh first page rather than a continuation.
        lastTime = 0l;
        loadPosts(forumId, lastTime);
    }

    @Override
    public final void onLoadMore() {
        isLoadingMore = true;
        isRefreshing = false;
        loadPosts(forumId, lastTime);
    }
}
