/*
 * Lists the user's favorited posts with paged loading and an edit mode for removing favorites.
 * onAttach requires the host activity to implement EditModeListener. onActivityCreated wraps a
 * static favorites list in the adapter, makes this fragment the list's click and refresh listener,
 * starts a refresh, and registers a local broadcast receiver for "eku_refresh_collect_post";
 * onDestroyView unregisters it. onRefresh reloads page 1, while onLoadMore requests the next page
 * only when hasMore is set. Each reply goes to a handler given this fragment and the page index.
 * updateFavorites switches the adapter's edit mode, and cancelFavorite sends the request that
 * removes one favorite.
 */
package com.calrevan.client.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calrevan.client.EkuApplication;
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

public class MyCollectPostFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, OnRefreshListener {
	private View rootView;
	PullToRefreshListView listView;

	/**
	 * Static, so every instance and its adapter share one list, and it outlives any single
	 * fragment.
	 */
	public static List<Post> favorites = new ArrayList<Post>();
	public PostsAdapter adapter;
	ListviewStatusView statusView;
	NetworkErrorTopView networkErrorView;
	EditModeListener listener;
	private FavoriteRefreshReceiver receiver;

	/**
	 * refreshing and loadingMore record which kind of load is in flight; onRefresh and onLoadMore
	 * always set them as a pair.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	/**
	 * Gates onLoadMore; while false, no further page is requested.
	 */
	boolean hasMore = false;
	/**
	 * The last page requested, reset to 1 by onRefresh.
	 */
	int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_my_collect, container,
				false);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that doesn't implement EditModeListener fails here with a rethrown
			// ClassCastException.
			listener = (EditModeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnPageRefreshListener");
		}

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
		this.statusView.showLoading("正在加载我的收藏");
		this.listView.setOnItemClickListener(this);
		this.listView.setOnRefreshListener(this);
		this.adapter = new PostsAdapter(getActivity(), this.favorites);
		this.listView.setFooterDividersEnabled(true);
		this.listView.setAdapter(this.adapter);
		this.listView.startRefresh();

		// 刷新
		receiver = new FavoriteRefreshReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("eku_refresh_collect_post");
		LocalBroadcastManager.getInstance(EkuApplication.instance)
				.registerReceiver(receiver, filter);
	}

	/**
	 * Built once per fragment and handed to the adapter on each updateFavorites call.
	 */
	public final Handler handler = new FavoriteHandler(this);

	/**
	 * flag turns the adapter's edit mode on or off; the adapter is redrawn with the new setting.
	 * Does nothing before onActivityCreated has created the adapter.
	 */
	public final void updateFavorites(boolean flag) {
		if (adapter != null) {
			adapter.setEditable(flag);
			adapter.setHandler(handler);
			adapter.notifyDataSetChanged();
		}

	}

	// 取消收藏指定帖子
	void cancelFavorite(long threadId) {
		RequestParams params = new RequestParams();
		params.put("tid", String.valueOf(threadId));
		ApiClient.post("/forum/cancel_fav_thread.json", params,
				new CancelFavoriteResponseHandler(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		Intent localIntent = new Intent(getActivity(), PostDetailActivity.class);
		// The list row index is shifted by one, so tapping row 3 opens favorites.get(2); row 0 has
		// no matching post.
		Post localPost = (Post) this.favorites.get(paramInt - 1);
		localIntent.putExtra("post", localPost);
		startActivity(localIntent);
	}

	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Only request code 111 triggers a reload, and only while the view exists.
		if ((paramInt1 == 111) && (this.listView != null))
			this.listView.startRefresh();
	}

	public final void loadPage(int pageIndex) {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(pageIndex));
		ApiClient.post("/forum/display_thread_fav.json", params,
				new FavoriteListResponseHandler(this, pageIndex));

	}

	@Override
	public final void onRefresh() {
		this.refreshing = true;
		this.loadingMore = false;
		// Resets the page before fetching so later onLoadMore calls count up from 1.
		this.page = 1;
		loadPage(1);

	}

	@Override
	public final void onLoadMore() {
		this.loadingMore = true;
		this.refreshing = false;
		// With page 2 and hasMore true, page becomes 3 and page 3 is requested; otherwise the
		// footer is set to state 0.
		if (this.hasMore)
			loadPage(++this.page);
		else if (this.listView != null)
			this.listView.setFooterState(0);
	}

	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onActivityCreated; the receiver is registered again when
		// the view is rebuilt.
		LocalBroadcastManager.getInstance(EkuApplication.instance)
				.unregisterReceiver(receiver);
	}

}
