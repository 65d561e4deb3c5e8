/*
 * Turns a post-list response into Post objects in the fragment's shared posts list, then updates
 * the adapter, the empty view and the list footer. The fragment's lastTime is the paging cursor. A
 * value of 0 marks a first-page load, which replaces the existing rows, and each response with
 * code 0 stores the cursor for the next request. On a network error the view shown depends on
 * whether any page has loaded, and the retry listener restarts the list's refresh.
 */
package com.calrevan.forum.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.entity.Post;

import java.util.List;

import eku.framework.http.HttpCallback;

final class LastPublishPostCallback implements HttpCallback{

	final LastPublishPostFragment fragment;
	LastPublishPostCallback(LastPublishPostFragment fragment){this.fragment=fragment;}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		// The refresh spinner is stopped only when both views exist; if either is null nothing
		// happens here.
		if (fragment.listView != null && fragment.emptyView != null) {
			fragment.listView.onRefreshComplete();
		}
	}

	@Override
	public <T> void onSuccess(int code, T content) {
		JSONObject json = (JSONObject) content;
		if (code == 0) {
			// Clearing only when lastTime is 0 makes a first-page response replace the list while
			// later pages append. The cursor is read here before it is overwritten further down,
			// so the order matters.
			if(fragment.lastTime==0&&fragment.posts!=null&&fragment.posts.size()>0){
				if(fragment.posts!=null) fragment.posts.clear();
			}

			// Sticky threads are appended ahead of the regular threads whenever a code-0 response
			// carries them.
			JSONArray stickThreads = json.getJSONArray("stickThreads");
			if (stickThreads != null) {
				for (int i = 0; i < stickThreads.size(); i++) {
					Post post = new Post();
					JSONObject jo = stickThreads.getJSONObject(i);
					post.setId(jo.getLongValue("id"));
					post.setFid(jo.getIntValue("fid"));
					post.setUid(jo.getIntValue("uid"));
					post.setName(jo.getString("name"));
					post.setSubject(jo.getString("subject"));
					post.setMessage(jo.getString("message"));
					post.setAddTime(jo.getLongValue("addTime"));
					post.setViews(jo.getLongValue("views"));
					post.setReplies(jo.getLongValue("replies"));
					post.setDisplayType(jo.getIntValue("displayType"));
					post.setDigest(jo.getIntValue("digest"));
					post.setLastPostTime(jo.getLongValue("lastPostTime"));
					post.setUserAvatar(jo.getString("userAvatar"));
					post.setSummaryMessage(jo.getString("summary")==null?"":jo.getString("summary"));
					// If this setter throws NullPointerException, as when the key is absent and
					// getInteger returns null, the post is still added without that flag.
					try {
						post.setIsMaxedWordAndPicture(jo.getInteger("isMaxedWordAndPicture"));
					} catch (NullPointerException e) {
					}
					if(fragment.posts!=null) fragment.posts.add(post);
				}
			}
			JSONArray threads = json.getJSONArray("threads");
			// A missing or empty threads array means there is nothing more to load. The adapter is
			// still notified so cleared rows or sticky threads are shown.
			if (threads == null||threads.size()==0) {
				LastPublishPostFragment.disableLoadMore(fragment);
				fragment.adapter.notifyDataSetChanged();
			} else {
				for (int i = 0; i < threads.size(); i++) {
					Post post = new Post();
					JSONObject jo = threads.getJSONObject(i);
					post.setId(jo.getLongValue("id"));
					post.setFid(jo.getIntValue("fid"));
					post.setUid(jo.getIntValue("uid"));
					post.setName(jo.getString("name"));
					post.setSubject(jo.getString("subject"));
					post.setMessage(jo.getString("message"));
					post.setAddTime(jo.getLongValue("addTime"));
					post.setViews(jo.getLongValue("views"));
					post.setReplies(jo.getLongValue("replies"));
					post.setDisplayType(jo.getIntValue("displayType"));
					post.setDigest(jo.getIntValue("digest"));
					post.setLastPostTime(jo.getLongValue("lastPostTime"));
					post.setUserAvatar(jo.getString("userAvatar"));
					post.setSummaryMessage(jo.getString("summary")==null?"":jo.getString("summary"));
					try {
						post.setIsMaxedWordAndPicture(jo.getInteger("isMaxedWordAndPicture"));
					} catch (NullPointerException e) {
					}
					// Image URLs are read only for regular threads, and the raw list is passed
					// through without checking its element types.
					if(jo.containsKey("picUrls")) {
						List picUrls=(List) jo.get("picUrls");
						post.setPicUrl(picUrls);
					}
					if(fragment.posts!=null) fragment.posts.add(post);
				}
				fragment.adapter.notifyDataSetChanged();
			}
		}
		// Runs for any code, so a failed response on an empty list still hides the list and shows
		// the empty message.
		if(fragment.posts == null||fragment.posts.size()==0){
			if(fragment.listView!=null) fragment.listView.setVisibility(View.GONE);
			fragment.emptyView.showEmpty("还没有最新发帖哦");
		}else fragment.emptyView.hide();
		// The cursor advances only on code 0. getLongValue gives 0 when the key is missing, which
		// would make the next load a first-page load.
		if (code == 0) fragment.lastTime = json.getLongValue("lastTime");
		// Code 3022 shows the server's _msg text as a toast, only while the fragment has an
		// activity.
		if (code == 3022 && fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), json.getString("_msg"), Toast.LENGTH_SHORT).show();
		}
		// The footer follows hasMore: state 1 while more pages may follow, 0 otherwise.
		if (fragment.hasMore) {
			if (fragment.listView != null)
				fragment.listView.setFooterState(1);
		} else if (fragment.listView != null) {
			fragment.listView.setFooterState(0);
		}
	}

	@Override
	public void onError(int code, String error) {
		// A positive cursor means at least one page loaded, so the rows stay and only the error
		// banner shows. With nothing loaded, the empty view offers a retry.
		if (fragment.lastTime > 0) {
			fragment.errorView.show();
		} else {
			fragment.emptyView.showNetError(new LastPublishRetryListener(this));
		}
	}
	
}
