/*
 * Turns a post-list response into Post objects in the fragment's posts list, then refreshes the
 * adapter, the empty view and the footer. It differs from the publish-list callback in three ways.
 * Missing strings become empty strings, maxedWordAndPictureContent is copied, and the adapter and
 * list view are null-checked before use. lastTime is the paging cursor: LastReplyRefreshListener
 * resets it to 0 so that the next response replaces the rows, and each code-0 response stores the
 * cursor for the next page. Retry on error goes through LastReplyRetryListener.create.
 */
package com.calrevan.forum.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.entity.Post;

import java.util.List;

import eku.framework.http.HttpCallback;

final class LastReplyPostCallback implements HttpCallback{

	final LastReplyPostFragment fragment;
	LastReplyPostCallback(LastReplyPostFragment fragment){this.fragment=fragment;}


	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		// Only the list view is checked, so the spinner stops even when the empty view is null.
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}
	}

	@Override
	public <T> void onSuccess(int code, T content) {
		JSONObject json = (JSONObject) content;
		if (code == 0) {
			// A cursor of 0, as set by onRefresh2, marks a fresh load, so earlier rows are dropped
			// before new ones are added. The cursor is read here before being overwritten below.
			if(fragment.lastTime==0&&fragment.posts!=null&&fragment.posts.size()>0){
				if(fragment.posts!=null) fragment.posts.clear();
			}

			JSONArray stickThreads = json.getJSONArray("stickThreads");
			if (stickThreads != null) {
				for (int i = 0; i < stickThreads.size(); i++) {
					Post post = new Post();
					JSONObject jo = stickThreads.getJSONObject(i);
					post.setId(jo.getLongValue("id"));
					post.setFid(jo.getIntValue("fid"));
					post.setUid(jo.getIntValue("uid"));
					// Missing string fields become empty strings, so these fields are never null
					// on posts built here.
					post.setName(jo.getString("name") == null ? "" : jo.getString("name"));
					post.setSubject(jo.getString("subject") == null ? "" : jo.getString("subject"));
					post.setMessage(jo.getString("message") == null ? "" : jo.getString("message"));
					post.setAddTime(jo.getLongValue("addTime"));
					post.setViews(jo.getLongValue("views"));
					post.setReplies(jo.getLongValue("replies"));
					post.setDisplayType(jo.getIntValue("displayType"));
					post.setDigest(jo.getIntValue("digest"));
					post.setLastPostTime(jo.getLongValue("lastPostTime"));
					post.setUserAvatar(jo.getString("userAvatar") == null ? "" : jo.getString("userAvatar"));
					post.setSummaryMessage(jo.getString("summary") == null ? "" : jo.getString("summary"));
					post.setMaxedWordAndPictureContent(jo.getString("maxedWordAndPictureContent") == null ? "":jo.getString("maxedWordAndPictureContent"));
					// If this setter throws NullPointerException, for example when getInteger
					// returns null for a missing key, the post is still added.
					try {
						post.setIsMaxedWordAndPicture(jo.getInteger("isMaxedWordAndPicture"));
					} catch (NullPointerException e) {}
					if(fragment.posts!=null) fragment.posts.add(post);
				}
			}
			JSONArray threads = json.getJSONArray("threads");
			// A missing or empty threads array signals the end of the list.
			if (threads == null||threads.size()==0) {
				// The adapter may be null at this point, so the notification is guarded.
				LastReplyPostFragment.disableLoadMore(fragment);
				if(fragment.adapter!=null) fragment.adapter.notifyDataSetChanged();
			} else {
				for (int i = 0; i < threads.size(); i++) {
					Post post = new Post();
					JSONObject jo = threads.getJSONObject(i);
					post.setId(jo.getLongValue("id"));
					post.setFid(jo.getIntValue("fid"));
					post.setUid(jo.getIntValue("uid"));
					post.setName(jo.getString("name") == null ? "" : jo.getString("name"));
					post.setSubject(jo.getString("subject") == null ? "" : jo.getString("subject"));
					post.setMessage(jo.getString("message") == null ? "" : jo.getString("message"));
					post.setAddTime(jo.getLongValue("addTime"));
					post.setViews(jo.getLongValue("views"));
					post.setReplies(jo.getLongValue("replies"));
					post.setDisplayType(jo.getIntValue("displayType"));
					post.setDigest(jo.getIntValue("digest"));
					post.setLastPostTime(jo.getLongValue("lastPostTime"));
					post.setUserAvatar(jo.getString("userAvatar") == null ? "" : jo.getString("userAvatar"));
					post.setSummaryMessage(jo.getString("summary") == null ? "" : jo.getString("summary"));
					post.setMaxedWordAndPictureContent(jo.getString("maxedWordAndPictureContent") == null ? "":jo.getString("maxedWordAndPictureContent"));
					try {
						post.setIsMaxedWordAndPicture(jo.getInteger("isMaxedWordAndPicture"));
					} catch (NullPointerException e) {
					}
					// Image URLs are read only for regular threads, not for sticky ones.
					if(jo.containsKey("picUrls")) {
						List picUrls=(List) jo.get("picUrls");
						post.setPicUrl(picUrls);
					}
					if(fragment.posts!=null) fragment.posts.add(post);
				}
				if(fragment.adapter!=null) fragment.adapter.notifyDataSetChanged();
			}
		}
		// Evaluated for every response code, so an error response on an empty list still shows the
		// empty message.
		if(fragment.posts == null||fragment.posts.size()==0){
			if(fragment.listView!=null) fragment.listView.setVisibility(View.GONE);
			fragment.emptyView.showEmpty("还没有最新顶帖哦");
		}else fragment.emptyView.hide();
		// The cursor is stored only on code 0, so a failed response leaves it unchanged.
		if (code == 0) fragment.lastTime = json.getLongValue("lastTime");
		// Code 3022 toasts the server's _msg while the fragment has an activity.
		if (code == 3022 && fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), json.getString("_msg"), Toast.LENGTH_SHORT).show();
		}
		if (fragment.listView != null) {
			if (fragment.hasMore) {
				fragment.listView.setFooterState(1);
			} else {
				fragment.listView.setFooterState(0);
			}
		}
	}

	@Override
	public void onError(int code, String error) {
		// Rows already loaded stay with an error banner; with nothing loaded, the empty view
		// offers a retry.
		if (fragment.lastTime > 0) {
			fragment.errorView.show();
		} else {
			fragment.emptyView.showNetError(LastReplyRetryListener.create(this));
		}
	}

}
