/*
 * Loads the user's replies page by page through ForumHttpRequests into a list that the adapter
 * shares, and notifies the adapter after each response. onStart() requests the current page.
 * onData() replaces or appends to the list and sets the view's empty, list and load-more states.
 * onNetworkError() restarts from page 1 as a refresh, and onRetry() moves to the next page while
 * hasNext holds. After onFinish() drops the view, responses still update the list but touch no
 * view.
 */
package com.calrevan.forum.ui.presenter.activity;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.entity.MyReply;
import com.calrevan.forum.supports.ForumHttpRequests;
import com.calrevan.forum.ui.adapter.MyReplyAdapter;
import com.calrevan.forum.ui.callback.ThreadCallback;
import com.calrevan.forum.ui.view.MyReplyView;
import com.calrevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回复列表Presenter
 */
public final class MyReplyPresenter implements ThreadCallback {
	private MyReplyAdapter adapter;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private boolean hasNext = false;
	private Context context;
	private List<MyReply> replies = new ArrayList<MyReply>();
	private int page = 1;
	/**
	 * Package-visible so RetryClickListener can reach the view.
	 */
	MyReplyView view;
	

	public MyReplyPresenter(Context context, MyReplyView view) {
		this.context = context;
		this.view = view;
		adapter = new MyReplyAdapter(context, replies);
		this.view.setAdapter(adapter);
	}

	@Override
	public void onStart() {
		ForumHttpRequests.loadMyThreadReplies(page, this);
	}

	@Override
	public void onData(int responseCode, JSONObject reponseJson) {
		if (responseCode == 0) {
			JSONObject pageJson = reponseJson.getJSONObject("page");
			hasNext = pageJson.getBooleanValue("hasNext");

			JSONArray replyArray = pageJson.getJSONArray("result");

			// Page 1 replaces the list; later pages append to it.
			if (page == 1) {
				replies.clear();
			}

			for (int i = 0; i < replyArray.size(); i++) {
				JSONObject replyJson = replyArray.getJSONObject(i);
				MyReply reply = JSON.parseObject(replyJson.toJSONString(),
						MyReply.class);
				// picUrls from the nested forumPost JSON are set on the parsed reply's forumPost.
				JSONObject postJson = replyJson.getJSONObject("forumPost");
				if (postJson!=null&&postJson.containsKey("picUrls")) {
					reply.forumPost.setUser_reply_pics((List<String>) postJson
							.get("picUrls"));
				}
				replies.add(reply);
			}

		} else {
			// A failed load-more steps page back, so the next onRetry() asks for the same page
			// again. Example: page 3 fails, page becomes 2, and the retry requests 3.
			if (loadingMore && page > 1) {
				page = page - 1;
			}
			String msg = reponseJson.getString("_msg");
			if (!StringUtils.isEmpty(msg)) {
				Toast toast = Toast.makeText(context.getApplicationContext(), msg,
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}

		if (replies == null || replies.size() == 0) {
			if (view!=null) {
				view.showEmpty();
			}
			
		}else {
			if (view!=null) {
				view.showList();
			}
		}
		adapter.notifyDataSetChanged();

		// refreshing is cleared only in onRetry(), so finishRefresh() runs on every response until
		// then.
		if (refreshing) {
			if (view!=null) {
				view.finishRefresh();
			}
			
		}

		if (view!=null) {
			if (hasNext) {
				view.showLoadMore();
			} else {
				view.hideLoadMore();
			}
		}
		

	}

	@Override
	public void onEmpty() {

		// With nothing loaded, the view gets a retry button whose click calls its retry(). With
		// data, the error is just hidden.
		if (replies == null || replies.size() == 0) {
			if (view!=null) {
				view.showRetry(new RetryClickListener(this));
			}
			
		} else{
			if (view!=null) {
				view.hideError();
			}
			
		}

	}

	@Override
	public void onNetworkError() {
		refreshing = true;
		loadingMore = false;
		// Page 1 makes onData() clear the list before adding.
		page = 1;
		onStart();
	}
	@Override
	public void onRetry() {
		loadingMore = true;
		refreshing = false;
		// Without a next page no request is sent and page stays unchanged.
		if (hasNext) {
			page = page + 1;
			onStart();
		}else{
			if (view!=null) {
				view.hideLoadMore();
			}
			
		}
	}
	@Override
	public void onFinish() {
		this.view = null;
	}
	

}
