/*
 * Lists a forum's digest posts in a pull-to-refresh list, for the forum id passed in the
 * arguments. Loading is paged by a lastTime cursor: a refresh clears the list and asks from 0, and
 * load-more asks from the current lastTime. Replies go to DigestResponseHandler, which receives
 * this fragment. The isRefresh and isLoadMore flags record which kind of request is in flight. The
 * adapter and this fragment share the posts list, so changing that list changes what is shown.
 */
package com.calrevan.client.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevan.client.R;
import com.calrevan.client.adapter.DigestPostsAdapter;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.entity.Post;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.NetworkErrorTopView;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CreamPostFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
	private View rootView;
	private String fid;

	PullToRefreshListView listView;
	ListviewStatusView statusView;
	NetworkErrorTopView errorView;

	List<Post> posts;
	DigestPostsAdapter adapter;

	boolean isRefresh;
	boolean isLoadMore;
	long lastTime;
	boolean isEnd;

	LoadingDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_cream_post, container, false);
		// The fragment must be created with arguments holding "fid"; without arguments this line
		// throws.
		fid = getArguments().getString("fid");
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.refresh_listview);
		errorView = (NetworkErrorTopView) rootView
				.findViewById(R.id.error_top_view);
		statusView = (ListviewStatusView) rootView
				.findViewById(R.id.topic_status_view);

		// The status view stands in for the list while it is empty and shows the loading text
		// until posts arrive.
		listView.setEmptyView(statusView);
		statusView.showLoading("正在加载精华帖");

		// The list is created only if absent, so one that survives re-creation keeps its posts.
		if (posts == null) {
			posts = new ArrayList<Post>();
		}
		getActivity();
		adapter = new DigestPostsAdapter(posts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DigestItemClickListener(this));
		listView.setOnRefreshListener(this);
		listView.startRefresh();
	}

	/**
	 * digest=1 restricts the request to digest posts; lastTime is the paging cursor, which
	 * onRefresh sends as 0.
	 */
	private void loadDigest(String fid, long lastTime) {
		RequestParams params = new RequestParams();
		params.put("fid", fid);
		params.put("digest", 1);
		params.put("lastTime", lastTime);
		ApiClient.request("/forum/display_forum.json", params, new DigestResponseHandler(this));
	}

	/**
	 * Skipped while the activity is finishing; getActivity must not be null here.
	 */
	public final void showLoadingDialog() {
		if (!getActivity().isFinishing()) {
			loadingDialog = new LoadingDialog(getActivity(), (byte) 0);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// clear empties the adapter's shared list too; posts is then null, so nothing may use it
		// afterwards.
		posts.clear();
		posts = null;
	}

	@Override
	public final void onRefresh() {
		statusView.showLoading("正在加载精华帖");
		isRefresh = true;
		isLoadMore = false;
		// Clears the list the adapter shares, tells the adapter, and restarts paging from lastTime 0.
		posts.clear();
		adapter.notifyDataSetChanged();
		lastTime = 0;
		loadDigest(fid, lastTime);
	}

	@Override
	public final void onLoadMore() {
		// Keeps the current posts and reuses lastTime as it stands, whereas onRefresh resets it to
		// 0.
		isLoadMore = true;
		isRefresh = false;
		loadDigest(fid, lastTime);
	}
}
