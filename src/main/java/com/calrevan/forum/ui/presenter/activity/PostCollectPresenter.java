/*
 * Presenter for a thread screen. It forwards user actions to ForumHttpRequests with itself as the
 * callback and turns the results into PostListView calls and toasts. onDataLoaded() parses a
 * thread response into the shared Post and a reply list, and keeps hasNext and lastPosition for
 * paging. onSuccess() and onFailure() toast and send a local eku_refresh_collect_post broadcast
 * when the code is 0. Each view call first checks for null, so after detach() responses can still
 * toast but no longer touch the view.
 */
package com.calrevan.forum.ui.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.forum.entity.Post;
import com.calrevan.forum.entity.reply;
import com.calrevan.forum.supports.ForumHttpRequests;
import com.calrevan.forum.ui.callback.ForumCallback;
import com.calrevan.forum.ui.callback.PostCallback;
import com.calrevan.forum.ui.callback.ReplyCallback;
import com.calrevan.forum.ui.presenter.CollectPresenter;
import com.calrevan.forum.ui.view.PostListView;
import com.calrevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明:贴子收藏Presenter
 */

public final class PostCollectPresenter implements ForumCallback,
		PostCallback, ReplyCallback, CollectPresenter {
	/**
	 * Set to null by detach().
	 */
	private PostListView view;
	/**
	 * One Post reused across responses: onDataLoaded() overwrites its fields, and replyThread()
	 * reads its id for the next request.
	 */
	private Post post;
	/**
	 * Starts at 0. replyThread() passes it as the paging cursor together with the post's id.
	 */
	private int lastPosition;
	/**
	 * hasNext and lastPosition change only when a response has posts and both keys, except that a
	 * response without posts clears hasNext. replyThread() pages from them.
	 */
	private boolean hasNext = false;
	/**
	 * Its application context carries the local broadcasts, which therefore still go out after
	 * detach().
	 */
	private Context context;

	public PostCollectPresenter(PostListView view,
			Context context) {
		this.view = view;
		post = new Post();
		this.context = context;
	}

	@Override
	public void collectPost(Context applicationContext, long tid) {
		ForumHttpRequests.favThread(applicationContext, tid, this);
	}

	@Override
	public void uncollectPost(Context applicationContext, long tid) {
		ForumHttpRequests.cancelFavThread(applicationContext, tid, this);
	}

	/**
	 * Requests the next chunk with flag 1 and the current cursor. Example: after a response with
	 * hasNext true and lastPosition 20, it calls viewThread(context, post id, 20, message, 1).
	 * With hasNext false nothing is sent and the view is told there is no more.
	 */
	@Override
	public void replyThread(Context context, String message) {

		if (hasNext) {
			replyPost(context, post.getId(), lastPosition, message, 1);
		} else if (view != null) {
			view.setHasMore(false);
		}
	}

	@Override
	public void replyPost(Context context, long tid, int lastPosition,
			String message, int flag) {

		// The result returns through this presenter's callbacks.
		ForumHttpRequests.viewThread(context, tid, lastPosition, message, flag,
				this);
	}

	@Override
	public void favoritePost(long tid) {
		ForumHttpRequests.readMessage(tid, this);
	}

	@Override
	public void reportError(int tid, String postId) {
		// No callback is passed to this request.
		ForumHttpRequests.shareToUser(tid, postId);

	}

	@Override
	public void detach() {
		this.view = null;
	}

	@Override
	public void onRequestStart() {
		if (view != null) {
			view.showProgress();
		}

	}

	@Override
	public void onRequestEnd() {
		if (view != null) {
			view.dismissProgress();
		}
	}

	/**
	 * setRefreshing also receives the fav flag in onDataLoaded(). Code 0 turns it on, hides
	 * loading, toasts and broadcasts. Any other code turns it off and toasts a non-empty _msg.
	 */
	@Override
	public void onSuccess(int responseCode, JSONObject reponseJson) {
		if (responseCode == 0) {
			if (view != null) {
				view.setRefreshing(true);
				view.hideLoading();
			}
			
			ToastUtils.showToast("收藏成功");
			Intent it = new Intent("eku_refresh_collect_post");
			LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(it);
		} else {
			if (view != null) {
				view.setRefreshing(false);
			}
			String msg = reponseJson.getString("_msg");
			if (!StringUtils.isEmpty(msg)) {
				ToastUtils.showToast(msg);
			}
		}
	}

	@Override
	public void onFailure(int responseCode, JSONObject reponseJson) {
		// Mirror of onSuccess() with the refreshing values swapped: code 0 sets false and shows
		// the empty state, and other codes set true.
		if (responseCode == 0) {
			if (view != null) {
				view.setRefreshing(false);
				view.showEmpty();
			}

			ToastUtils.showToast("取消成功");
			Intent it = new Intent("eku_refresh_collect_post");
			LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(it);
		} else {
			if (view != null) {
				view.setRefreshing(true);
			}
			String msg = reponseJson.getString("_msg");
			if (!StringUtils.isEmpty(msg)) {
				ToastUtils.showToast(msg);
			}
		}

	}

	@Override
	public void onError(String err) {
		// Only toasts; the view is left as it is.
		if (context.getApplicationContext() != null) {
			ToastUtils.showToast(err);
		}
	}

	@Override
	public void onRefreshDone() {

		if (view != null) {
			// Pairs with the setLoadingMore(false) calls at the end of onDataLoaded() and in
			// showMessage().
			view.setLoadingMore(true);
		}

	}

	@Override
	public void onLoadComplete() {
		if (view != null) {
			view.dismissProgress();
		}
	}

	@Override
	public void onDataLoaded(int responseCode, JSONObject reponseJson) {

		// On code 0, the fav flag drives setRefreshing, the thread object overwrites post, and the
		// posts array becomes the reply list given to showPosts().
		if (responseCode == 0) {
			boolean fav = reponseJson.getBooleanValue("fav");
			if (view != null) {
				view.setRefreshing(fav);
			}

			JSONObject threadJson = reponseJson.getJSONObject("thread");
			if (threadJson != null) {
				post.setId(threadJson.getLongValue("id"));
				post.setFid(threadJson.getIntValue("fid"));
				post.setUid(threadJson.getIntValue("uid"));
				post.setName(threadJson.getString("name"));
				post.setSubject(threadJson.getString("subject"));
				post.setMessage(threadJson.getString("message"));
				post.setAddTime(threadJson.getLongValue("addTime"));
				post.setViews(threadJson.getLongValue("views"));
				post.setReplies(threadJson.getLongValue("replies"));
				post.setDisplayType(threadJson.getIntValue("displayType"));
				post.setDigest(threadJson.getIntValue("digest"));
				post.setLastPostTime(threadJson.getLongValue("lastPostTime"));
				post.setUserAvatar(threadJson.getString("userAvatar"));
				post.setSummaryMessage(threadJson.getString("summary"));
				// 图文结合
				post.setMaxedWordAndPictureContent(threadJson
						.getString("maxedWordAndPictureContent") == null ? ""
						: threadJson.getString("maxedWordAndPictureContent"));
				// A NullPointerException from this step is swallowed, and the post keeps its
				// previous value.
				try {
					post.setIsMaxedWordAndPicture(threadJson
							.getInteger("isMaxedWordAndPicture"));
				} catch (NullPointerException e) {
				}
				if (threadJson.containsKey("picUrls")) {
					post.setPicUrl((List<String>) threadJson.get("picUrls"));
				}
				if (view != null) {
					view.showErrorMessage(threadJson.getString("subject"));
				}
			}

			JSONArray postsArray = reponseJson.getJSONArray("posts");
			// A new list for each response, so showPosts() receives only this response's replies.
			List<reply> postList = new ArrayList<reply>();
			// With no posts, hasNext is cleared and lastPosition keeps its previous value. The
			// setHasMore(hasNext) call below runs last and decides.
			if (postsArray != null && postsArray.size() > 0) {
				for (int i = 0; i < postsArray.size(); i++) {
					reply postReply = new reply();

					JSONObject replyJson = postsArray.getJSONObject(i);
					postReply.setId(replyJson.getLongValue("id"));
					postReply.setTid(replyJson.getLongValue("tid"));
					postReply.setPosition(replyJson.getIntValue("position"));
					postReply.setFid(replyJson.getIntValue("fid"));
					postReply.setUid(replyJson.getIntValue("uid"));
					postReply.setName(replyJson.getString("name"));
					postReply.setMessage(replyJson.getString("message"));
					postReply.setAddTime(replyJson.getString("addTime"));
					if (replyJson.containsKey("picUrls")) {
						postReply.setUser_reply_pics((List<String>) replyJson
								.get("picUrls"));
					}
					// Reply-to fields are read only when replyPosition exists; otherwise they keep
					// the reply's defaults.
					if (replyJson.containsKey("replyPosition")) {
						postReply.setReplyPosition(replyJson
								.getIntValue("replyPosition"));
						postReply
								.setReplyUid(replyJson.getIntValue("replyUid"));
						postReply.setReplyName(replyJson
								.getString("replyName"));
					}
					postReply.setAudit(replyJson.getIntValue("audit"));

					// 回复作者头像
					if (replyJson.containsKey("userAvatar"))
						postReply.setUserAvatar(replyJson
								.getString("userAvatar"));
					postList.add(postReply);
				}

				if (reponseJson.containsKey("hasNext")
						&& reponseJson.containsKey("lastPosition")) {
					hasNext = reponseJson.getBooleanValue("hasNext");
					lastPosition = reponseJson.getIntValue("lastPosition");
				}
			} else {
				hasNext = false;
				if (view != null) {
					view.setHasMore(false);
				}
			}
			if (view != null) {
				view.showPosts(post, postList, lastPosition);
				view.setHasMore(hasNext);
			}
		} else if (responseCode == 3001) {
			if (view != null) {
				view.showToast(reponseJson.getString("_msg"));
			}
		} else {
			String msg = reponseJson.getString("_msg");
			if (!StringUtils.isEmpty(msg)) {
				ToastUtils.showToast(msg);
			}
		}
		// Runs for every response code and ends the loading-more state set in onRefreshDone().
		if (view != null) {
			view.setLoadingMore(false);
		}
	}

	@Override
	public void showMessage(String msg) {
		// Toasts the message and ends loading-more, as onDataLoaded() does at its end.
		if (context.getApplicationContext() != null) {
			ToastUtils.showToast(msg);
			if (view != null) {
				view.setLoadingMore(false);
			}
		}
	}

	@Override
	public void onDataReceived(int responseCode, JSONObject reponseJson) {
		// Code 0 is silent; other codes toast _msg when it is non-empty.
		if (responseCode != 0) {
			String msg = reponseJson.getString("_msg");
			if (!StringUtils.isEmpty(msg)) {
				ToastUtils.showToast(msg);
			}
		}

	}

	@Override
	public void showError(String err) {
		if (context.getApplicationContext() != null) {
			ToastUtils.showToast(err);
		}

	}

}
