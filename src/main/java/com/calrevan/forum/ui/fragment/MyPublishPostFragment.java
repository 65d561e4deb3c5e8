/*
 * Lists the user's own posts with pull-to-refresh and numbered-page load-more, using the same
 * layout as the collected-posts screen. loadPage sends the page number to the server and to
 * MyPublishPostCallback. Unlike the collected screen, the first page is requested directly from
 * onActivityCreated with both mode flags false. After that, onRefresh2 restarts at page 1 and
 * onLoadMore moves forward while hasNext is true.
 */
package com.calrevan.forum.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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

public class MyPublishPostFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshListView.RefreshListener {

    PullToRefreshListView listView;
    PostsAdapter adapter;
    private View contentView;
    ListviewStatusView statusView;
    NetworkErrorTopView errorView;

    /**
     * An instance list, created with the fragment; the adapter wraps this same reference.
     */
    List<Post> posts = new ArrayList<>();
    boolean refreshing = false;
    boolean loadingMore = false;
    boolean hasNext = false;
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.forum_my_collect_post_activity,container,false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (PullToRefreshListView)contentView.findViewById(R.id.lv_my_post_list);
        statusView = (ListviewStatusView) contentView.findViewById(R.id.empty_view);
        errorView = (NetworkErrorTopView) contentView.findViewById(R.id.net_work_error_top_view);

        listView.setEmptyView(statusView);
        statusView.showLoading("正在加载我的发布");
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        adapter = new PostsAdapter(getActivity(), posts);
        listView.setAdapter(adapter);
        // The first load skips the refresh path, so refreshing and loadingMore are both still
        // false when the response arrives.
        loadPage(1);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        // Positions are offset by one: position 1 maps to posts index 0.
        intent.putExtra("post", posts.get(position - 1));
        startActivity(intent);
    }

    private void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // The requested page travels with the callback so the response can be matched to it.
        HttpClient2.getInstance().post(getActivity(), "/forum/display_my_thread.json", params, new MyPublishPostCallback(this, page));
    }

    @Override
    public final void onRefresh2() {
        // A refresh clears the load-more flag and sends page 1.
        refreshing = true;
        loadingMore = false;
        page = 1;
        loadPage(1);
    }

    @Override
    public final void onLoadMore() {
        loadingMore = true;
        refreshing = false;
        if (hasNext) {
            // Pre-increment: page advances by one, then is sent. Page 1 is already shown, so the
            // first load-more requests page 2.
            loadPage(++page);
        } else {
            // With no next page, no request is sent and the footer is set to state 0.
            listView.setFooterState(0);
        }
    }
}
