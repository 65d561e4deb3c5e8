/*
 * Lists the posts the user has published, with paged loading. It uses the same layout and the same
 * refresh flags as the favorites list, but has no edit mode and no broadcast receiver.
 * onActivityCreated wires the views and then calls loadPage(1) directly instead of starting a
 * pull-to-refresh. Each page request is handed to PublishListResponseHandler along with its page
 * index. onRefresh goes back to page 1, and onLoadMore moves forward only while hasMore is set.
 */
package com.calrevan.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calrevan.client.R;
import com.calrevan.client.adapter.PostsAdapter;
import com.calrevan.client.entity.Post;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.forum.activity.PostDetailActivity;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.NetworkErrorTopView;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyPublishPostFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, OnRefreshListener {
	private View rootView;
	PullToRefreshListView listView;
	PostsAdapter adapter;
	/**
	 * One list per instance, created with the fragment and wrapped by the adapter in
	 * onActivityCreated.
	 */
	List<Post> posts = new ArrayList<Post>();
	ListviewStatusView statusView;
	NetworkErrorTopView networkErrorView;
	/**
	 * refreshing and loadingMore mark the current load kind, and hasMore gates onLoadMore.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	boolean hasMore = false;
	/**
	 * The last page requested; onRefresh resets it to 1.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_collect, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.listView = (PullToRefreshListView) this.rootView
				.findViewById(R.id.lv_my_post);
		this.statusView = ((ListviewStatusView) this.rootView
				.findViewById(R.id.statusView));
		this.networkErrorView = ((NetworkErrorTopView) this.rootView
				.findViewById(R.id.networkErrorView));
		this.listView.setEmptyView(this.statusView);
		// Loading text is shown in the empty view until the first reply arrives.
		this.statusView.showLoading("正在加载我的发布");
		this.listView.setOnItemClickListener(this);
		this.listView.setOnRefreshListener(this);
		this.adapter = new PostsAdapter(getActivity(), this.posts);
		this.listView.setAdapter(this.adapter);
		// Requests page 1 directly without going through onRefresh, so page stays at 1 and the two
		// flags stay false.
		loadPage(1);
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		Intent localIntent = new Intent(getActivity(), PostDetailActivity.class);
		// The row index is shifted by one, so tapping row 1 opens posts.get(0).
		Post localPost = (Post) this.posts.get(paramInt - 1);
		localIntent.putExtra("post", localPost);
		startActivity(localIntent);
	}

	private void loadPage(int pageIndex) {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(pageIndex));
		// Each reply is passed to the handler together with the page index it answers.
		ApiClient.post("/forum/display_my_thread.json", params,
				new PublishListResponseHandler(this, pageIndex));
	}

	@Override
	public final void onRefresh() {
		this.refreshing = true;
		this.loadingMore = false;
		// Resets the page before fetching so the next onLoadMore requests page 2.
		this.page = 1;
		loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		this.loadingMore = true;
		this.refreshing = false;
		// Pre-increment advances the page, then requests it: with page at 1, page becomes 2 and
		// page 2 is fetched. When hasMore is false, nothing is requested.
		if (this.hasMore)
			loadPage(++this.page);
	}
}
