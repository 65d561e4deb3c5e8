/*
 * Lists the user's favourite forum posts in a pull-to-refresh list that PostsAdapter renders from
 * the static favoritePosts list. loadFavorites posts a page number to the server and hands the
 * reply to FavoriteListCallback together with that page. onResume and a pull-down both request
 * page 1, and a pull-up requests the next page only while hasMore is true. cancelFavorite posts a
 * thread id for removal, and an EditReceiver listens for edit broadcasts on the local broadcast
 * manager from onCreate until onDestroy.
 */
package com.calrevan.client.ui;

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
import com.calrevan.client.adapter.PostsAdapter;
import com.calrevan.client.entity.Post;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.views.PullRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的帖子列表
 */
public class MyCollectPostActivity extends EkuActivity implements AdapterView.OnItemClickListener, PullRefreshListener {

	/**
	 * Static, so its contents outlive this activity instance; the adapter is given this same list
	 * object, so clearing or filling it changes what the list shows after notifyDataSetChanged.
	 */
	public static List<Post> favoritePosts = new ArrayList<Post>();
	PullToRefreshListView listView;
	PostsAdapter adapter;
	/**
	 * The pull handlers set isRefreshing and isLoadingMore so that only one of the two is true at
	 * a time.
	 */
	boolean isRefreshing = false;
	boolean isLoadingMore = false;
	boolean hasMore = false;
	private int currentPage = 1; // 当前页面
	/**
	 * Passed to the adapter in updateAdapter.
	 */
	public final Handler handler = new RefreshHandler(this);

	/**
	 * 取消收藏
	 */
	static void cancelFavorite(MyCollectPostActivity activity, long tid) {
		RequestParams params = new RequestParams();
		params.put("tid", String.valueOf(tid));
		ApiClient.post("/forum/cancel_fav_thread.json", params, new CancelFavoriteCallback(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_list_activity);
		listView = (PullToRefreshListView) findViewById(R.id.post_list_listview);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		adapter = new PostsAdapter(this, favoritePosts); // 填充数据
		listView.setFooterDividersEnabled(true);
		listView.setAdapter(adapter);

		editReceiver = new EditReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ekuclient.action.edit");
		LocalBroadcastManager.getInstance(EkuApplication.context).registerReceiver(editReceiver, filter);
	}

	/**
	 * 获取收藏列表
	 */
	public final void loadFavorites(int page) {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		ApiClient.post("/forum/display_thread_fav.json", params, new FavoriteListCallback(this, page));
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Intent intent = new Intent(this, PostDetailActivity.class);
		// The click position is shifted down by one, so list position 1 opens favoritePosts index
		// 0.
		intent.putExtra("post", favoritePosts.get(position - 1));
		
		startActivity(intent);
	}

	@Override
	public final void onPullDownToRefresh() {
		isRefreshing = true;
		isLoadingMore = false;
		// Clearing before the request lets the page-1 reply replace the old entries instead of
		// adding to them.
		favoritePosts.clear();
		currentPage = 1;
		loadFavorites(1);
	}

	@Override
	public final void onPullUpToLoadMore() {
		isLoadingMore = true;
		isRefreshing = false;
		// Nothing is requested while hasMore is false. The pre-increment passes the next page:
		// with currentPage at 1, page 2 is requested and currentPage becomes 2.
		if (hasMore == true) {
			loadFavorites(++currentPage);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unregisters through the same application context that onCreate used to register the
		// receiver.
		LocalBroadcastManager.getInstance(EkuApplication.context).unregisterReceiver(editReceiver);
	}

	/**
	 * 刷新数据
	 */
	public final void updateAdapter(boolean needShowBottom) {
		// Does nothing before onCreate has built the adapter; otherwise it passes the bottom flag
		// and the handler, then redraws the list.
		if (adapter != null) {
			adapter.setNeedBottom(needShowBottom);
			adapter.setHandler(handler);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen restarts paging at page 1.
		currentPage = 1;
		loadFavorites(1);
	}

	private EditReceiver editReceiver;
	TextView titleText;
	
	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
