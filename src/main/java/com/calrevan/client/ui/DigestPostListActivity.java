/*
 * Shows the digest posts of one forum, whose id and name come from the "fid" and "fname" extras.
 * Each load posts to /forum/display_forum.json with digest=1, and PostsLoadCallback handles the
 * reply. Pull to refresh empties the list and loads without a time cursor. Load more sends
 * lastTimeValue as the cursor. The post button opens PostingActivity for the same forum.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.forum.ui.adapter.DigestPostsAdapter;
import com.calrevan.forum.entity.Post;
import com.calrevan.forum.ui.activity.PostingActivity;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.client.views.RefreshListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：帖子列表主页
 */
public class DigestPostListActivity extends EkuActivity implements View.OnClickListener, RefreshListener {
	private ImageButton backButton;
	private ImageButton postButton;
	LoadingDialog progressDialog;
	PullToRefreshListView listView;
	/**
	 * The same list object is given to the adapter. refreshData clears it in place, so the adapter
	 * sees the change after notifyDataSetChanged.
	 */
	List<Post> posts;

	DigestPostsAdapter postsAdapter;

	/**
	 * refreshData and loadMoreData set these two flags before each request, always to opposite
	 * values.
	 */
	boolean refreshing;
	boolean loadingMore;
	private String forumId;
	private String forumName;
	/**
	 * Read but not assigned in this class. The first load passes it while it is still null, so no
	 * lastTime parameter is sent.
	 */
	String lastTimeValue = null;

	boolean hasMore;
	TextView emptyView;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.digest_post_list_layout);
		readIntent();
		initViews();
		// Created after initViews has found the list view, and before the adapter that wraps it.
		// The first load runs last.
		posts = new ArrayList<Post>();
		postsAdapter = new DigestPostsAdapter(posts, this);
		listView.setAdapter(postsAdapter);
		loadPosts(forumId, "1", lastTimeValue, null);
	}

	private void readIntent() {
		Intent intent = getIntent();
		forumId = intent.getStringExtra("fid");
		forumName = intent.getStringExtra("fname");

	}

	private void initViews() {

		backButton = (ImageButton) findViewById(R.id.backButton);
		postButton = (ImageButton) findViewById(R.id.postButton);
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(forumName);
		backButton.setOnClickListener(this);
		postButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleText);

		titleView.setTextColor(getResources().getColor(R.color.white));
		backButton.setBackgroundResource(R.drawable.back_red_btn);
		postButton.setBackgroundResource(R.drawable.post_btn_2);

		emptyView = (TextView) findViewById(R.id.forum_post_empty);

		listView = (PullToRefreshListView) findViewById(R.id.DigestPostList);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new PostItemClickListener(this));

	}

	@Override
	public void onStart() {

		super.onStart();
	}

	/**
	 * 加载帖子列表
	 * 
	 * @param id
	 *            论坛id
	 * @param page
	 *            加载的页码
	 * @param lastTime
	 *            上次更新的时间
	 */
	private void loadPosts(String id, String page, String lastTime, String orderBy) {
		// digest=1 is always sent. lastTime and orderBy are added only when they are non-null.
		RequestParams params = new RequestParams();
		params.put("fid", id);
		params.put("digest", "1");
		if (lastTime != null) {
			params.put("lastTime", lastTime);
		}
		if (orderBy != null)
			params.put("orderBy", orderBy);
		ApiClient.post("/forum/display_forum.json", params, new PostsLoadCallback(this));// 论坛反馈后的处理
	}

	/**
	 * 刷新帖子列表
	 */
	@Override
	public void refreshData() {
		refreshing = true;
		loadingMore = false;
		// The list is emptied before the request, so old posts disappear at once. Passing a null
		// cursor asks for the newest posts.
		posts.clear();
		postsAdapter.notifyDataSetChanged();
		loadPosts(forumId, "1", null, null);
	}

	@Override
	public void loadMoreData() {
		loadingMore = true;
		refreshing = false;
		// Asks for posts after the stored time cursor rather than after a page number.
		loadPosts(forumId, "1", lastTimeValue, null);
	}

	@Override
	public void showProgressDialog() {
		// Each call builds a new dialog that a touch outside cannot dismiss.
		progressDialog = new LoadingDialog(this, R.style.loading_dialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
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
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		case R.id.postButton:
			Intent intent = new Intent(this, PostingActivity.class);
			// The new post goes to the forum shown here.
			intent.putExtra("fid", forumId);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
