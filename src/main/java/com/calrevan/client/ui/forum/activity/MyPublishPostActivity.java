/*
 * Lists the threads the user published, in a pull-to-refresh list backed by the posts list that
 * PostsAdapter shows. Each load posts the page number to "/forum/display_my_thread.json", and
 * PostListCallback receives the response. A pull refresh clears the list and reloads page 1.
 * Load-more requests the next page only while hasMore is true. Tapping a row opens
 * PostDetailActivity with that Post as a serializable extra.
 */
package com.calrevan.client.ui.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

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

public class MyPublishPostActivity extends EkuActivity implements
		AdapterView.OnItemClickListener, OnRefreshListener {

	PullToRefreshListView listView;
	PostsAdapter adapter;
	TextView headerView;

	List<Post> posts = new ArrayList<Post>();
	
	boolean refreshing = false;
	boolean loadingMore = false;
	/**
	 * Starts false, so onLoadMore requests nothing until this is set to true.
	 */
	boolean hasMore = false;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect_posts_layout);
		listView = (PullToRefreshListView) this
				.findViewById(R.id.mycollectpostListView);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);

		adapter = new PostsAdapter(this, posts);
		listView.setAdapter(adapter);
		loadPage(1);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,
				PostDetailActivity.class);
		// Row positions are one ahead of list indices. Tapping position 3 opens posts.get(2).
		intent.putExtra("post", posts.get(position - 1));
		this.startActivity(intent);
	}

	/**
	 * The parameter shadows the page field, and the field is not changed here. onRefresh and
	 * onLoadMore keep the field in step.
	 */
	private void loadPage(int page) {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		String url = "/forum/display_my_thread.json";
		ApiClient.request(url, params, new PostListCallback(this));
	}

	@Override
	public final void onRefresh() {
		refreshing = true;
		loadingMore = false;
		page = 1;
		// The list is cleared and the adapter notified before the request is sent, so old rows
		// disappear at once instead of sitting next to the reloaded page.
		posts.clear();
		adapter.notifyDataSetChanged();
		loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		loadingMore = true;
		refreshing = false;
		if (hasMore) {
			// Pre-increment: with page at 1, this requests page 2 and leaves the field at 2 for
			// the next call.
			loadPage(++page);
		}
	}

}
