/*
 * Shows one forum's posts sorted by publish time in a pull-to-refresh list. onCreateView inflates
 * the layout and reads the forum id from the "fid" argument. onActivityCreated binds the views,
 * wraps the posts list in a PostsAdapter, hands item clicks and refreshes to listener objects
 * built with this fragment, and then starts a refresh. loadPosts sends the forum query and passes
 * the reply to a handler that also holds this fragment. Teardown clears the view fields in
 * onDestroyView and empties the posts list in onDestroy.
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
 * 发表最后
 * 
 */
public class LastPublishPostFragment extends BaseFragment {
	private View rootView;
	PullToRefreshListView listView;
	PostsAdapter adapter;
	/**
	 * The list the adapter renders; onActivityCreated only creates it when null, so it lasts
	 * across view recreation until onDestroy.
	 */
	List<Post> posts;
	String forumId;
	ListviewStatusView statusView;
	NetworkErrorTopView networkErrorView;
	/**
	 * Paging cursor sent as "lastTime"; zero or less means the request leaves it out.
	 */
	public long lastTime;
	boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_last_publish, container,
				false);

		Bundle b = getArguments();
		// Requires an arguments bundle; without one, b is null and this call throws.
		forumId = b.getString("fid");
		
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		statusView = (ListviewStatusView) rootView
				.findViewById(R.id.statusView);
		networkErrorView = (NetworkErrorTopView) rootView
				.findViewById(R.id.networkErrorView);

		listView.setEmptyView(statusView);
		
		// Reuses an existing list so a recreated view shows the posts already loaded.
		if(posts==null)posts = new ArrayList<Post>();
		
		adapter = new PostsAdapter(getActivity(), posts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PostItemClickListener(this));
		listView.setOnRefreshListener(new PostRefreshListener(this));
		
		// Runs after the adapter and refresh listener are set, so the refresh has a listener to
		// call.
		listView.startRefresh();

	}

	// 按发表时间加载帖子，lastTime 大于 0 时从该时间之后继续加载
	void loadPosts() {
		RequestParams params = new RequestParams();
		params.put("fid", forumId);
		params.put("digest", "0");
		// With lastTime 0 no cursor is sent; with lastTime 1500 the request carries "1500".
		if (lastTime > 0L) {
			params.put("lastTime", String.valueOf(lastTime));
		}
		params.put("orderBy", "addTime");
		ApiClient.postWithContext(getActivity(), "/forum/display_forum.json",
				params, new PublishPostsResponseHandler(this));
	}

	public final void refresh(){
		// listView is null before onActivityCreated and after onDestroyView, so refresh is a no-op
		// then.
		if(listView!=null){
			listView.startRefresh();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Clearing listView here makes refresh() do nothing until the view is rebuilt.
		listView = null;

		statusView.removeAllViews();

		networkErrorView.removeAllViews();

		rootView = null;

		Log.i("LastPublishPostFragment", "onDestoryView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// posts is still null if onActivityCreated never ran.
		if(posts!=null){
			posts.clear();
			posts = null;
		}

		Log.i("LastPublishPostFragment", "onDestory");
	}
}
