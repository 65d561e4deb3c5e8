/*
 * Lists the user's own forum threads in a pull-to-refresh list, fetched page by page from the
 * "/forum/display_my_thread.json" endpoint through ApiClient, with each response handled by a
 * PostsResponseHandler built with this activity. Refresh empties the list and reloads page 1, and
 * load-more requests the next page only while hasMore is set. The refreshing and loadingMore flags
 * record which of the two started the current request. Tapping a row opens PostDetailActivity with
 * that post.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calrevan.client.adapter.PostsAdapter;
import com.calrevan.client.entity.Post;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.views.PullRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyPublishPostActivity extends EkuActivity implements AdapterView.OnItemClickListener, PullRefreshListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_all_posts);

		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);

		listView.setOnRefreshListener((PullRefreshListener) this);

		// The adapter wraps this same posts list, so changes to posts appear once
		// notifyDataSetChanged is called.
		adapter = new PostsAdapter(this, posts);
		listView.setAdapter(adapter);
		loadPosts(1);
	}

	PullToRefreshListView listView;
	PostsAdapter adapter;
	List<Post> posts = new ArrayList<Post>();
	/**
	 * hasMore starts false, so onLoadMore sends nothing until something sets it.
	 */
	boolean refreshing = false, loadingMore = false, hasMore = false;
	private int page = 1;
	TextView titleText;

	private void loadPosts(int pageNo) {

		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(pageNo));
		ApiClient.request("/forum/display_my_thread.json", params, new PostsResponseHandler(this));

	}

	@Override
	public final void onRefresh() {
		refreshing = true;
		loadingMore = false;
		page = 1;
		// Clearing and notifying before the request empties the visible list at once, not only
		// when the response arrives.
		posts.clear();
		adapter.notifyDataSetChanged();
		loadPosts(1);
	}

	@Override
	public final void onLoadMore() {
		loadingMore = true;
		refreshing = false;
		// Pre-increment: page advances before the request carries it. For example, page 1
		// advances to 2 and sends 2.
		if (hasMore)
			loadPosts(++page);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's first row is the pull-to-refresh header
		Intent intent = new Intent(this, PostDetailActivity.class);
		intent.putExtra("post", posts.get(position - 1));
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
