/*
 * Shows one forum's posts sorted by last reply time, set up the same way as the publish-time list:
 * read "fid", bind the views, wrap posts in an adapter, attach click and refresh listeners built
 * with this fragment, then start a refresh. loadPosts differs only in sending orderBy
 * "lastPostTime" and passing the reply to ReplyPostsResponseHandler. Its lifecycle overrides only
 * log, so its fields keep their values through teardown.
 */
package com.calrevan.client.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevan.client.R;
import com.calrevan.client.adapter.PostsAdapter;
import com.calrevan.client.entity.Post;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.NetworkErrorTopView;
import com.calrevan.client.views.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复最後
 * 
 */
public class LastReplyPostFragment extends BaseFragment {
	private View rootView;
	PullToRefreshListView listView;
	PostsAdapter adapter;
	List<Post> posts;
	String forumId;
	ListviewStatusView statusView;
	NetworkErrorTopView networkErrorView;
	/**
	 * Paging cursor; sent as "lastTime" only when greater than zero.
	 */
	public long lastTime;
	boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the publish-time layout, so the ids looked up in onActivityCreated must exist
		// there.
		rootView = inflater.inflate(R.layout.fragment_last_publish, container,
				false);

		Bundle b = getArguments();
		// Throws if the fragment was created without an arguments bundle.
		forumId = b.getString("fid");
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		networkErrorView = (NetworkErrorTopView) rootView
				.findViewById(R.id.networkErrorView);
		statusView = (ListviewStatusView) rootView
				.findViewById(R.id.statusView);

		listView.setEmptyView(statusView);
		
		// Keeps the existing list when the view is recreated, so posts already loaded stay on
		// screen.
		if(posts==null)posts = new ArrayList<Post>();
		
		adapter = new PostsAdapter(getActivity(), posts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReplyItemClickListener(this));
		listView.setOnRefreshListener(new ReplyRefreshListener(this));
		
		listView.startRefresh();
	}

	// 按最后回复时间加载帖子，lastTime 大于 0 时从该时间之后继续加载
	void loadPosts() {
		RequestParams params = new RequestParams();
		params.put("fid", forumId);
		params.put("digest", "0");
		if (lastTime > 0L) {
			params.put("lastTime", String.valueOf(lastTime));
		}
		// The only query field that differs from the publish-time list; fid and digest "0" are the
		// same.
		params.put("orderBy", "lastPostTime");
		ApiClient.postWithContext(getActivity(), "/forum/display_forum.json",
				params, new ReplyPostsResponseHandler(this));
	}

	public final void refresh(){
		// listView is never cleared in this class, so the check only matters before
		// onActivityCreated.
		if(listView!=null){
			listView.startRefresh();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only logs; the view fields keep their references after the view is gone.
		Log.i("LastReplyPostFragment", "onDestoryView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("LastReplyPostFragment", "onDestory");
	}
}
