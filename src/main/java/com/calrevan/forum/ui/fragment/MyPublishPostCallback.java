/*
 * Parses a page of posts into the fragment's posts list, replacing the list when loadType is 1 and
 * appending otherwise. Whatever the code, it then updates the status view, the adapter, the pull
 * spinner and the load-more footer. On a network error the loaded rows are kept, and a failed
 * load-more steps the page back.
 */
package com.calrevan.forum.ui.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.Post;
import com.calrevan.utils.StringUtils;

import java.util.List;

import eku.framework.http.HttpCallback;

final class MyPublishPostCallback implements HttpCallback{

	final MyPublishPostFragment fragment;
	final int loadType;
	MyPublishPostCallback(MyPublishPostFragment fragment , int loadType){
		this.fragment=fragment;
		this.loadType=loadType;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public <T> void onSuccess(int code, T content) {
		JSONObject json = (JSONObject) content;
		if (code == 0) {
			JSONObject json_page = json.getJSONObject("page");
			// hasNext comes from the page object and decides the footer state at the end.
			fragment.hasNext = json_page.getBooleanValue("hasNext");
			JSONArray resultArray = json_page.getJSONArray("result");
			if (loadType == 1) {
				fragment.posts.clear();
			}
			for (int i = 0; i < resultArray.size(); i++) {
				Post post = new Post();
				JSONObject obj = resultArray.getJSONObject(i);
				post.setId(obj.getLongValue("id"));
				post.setFid(obj.getIntValue("fid"));
				post.setUid(obj.getIntValue("uid"));
				post.setName(obj.getString("name"));
				post.setSubject(obj.getString("subject"));
				post.setMessage(obj.getString("message"));
				post.setLastPostTime(obj.getLongValue("lastPostTime"));
				post.setViews(obj.getLongValue("views"));
				post.setReplies(obj.getLongValue("replies"));
				post.setDisplayType(obj.getIntValue("displayType"));
				post.setDigest(obj.getIntValue("digest"));
				post.setAddTime(obj.getLongValue("addTime"));
				// userAvatar and picUrls are set only when the keys are present, so absent keys
				// leave the Post's own values.
				if(obj.containsKey("userAvatar")){
					post.setUserAvatar(obj.getString("userAvatar"));
				}
				if(obj.containsKey("picUrls")) {
					List picUrls=(List) obj.get("picUrls");
					post.setPicUrl(picUrls);
				}
				fragment.posts.add(post);
			}
		} else {
			// A non-zero code leaves the list unchanged. The _msg text is toasted through the
			// application context only when it is non-empty and an activity is attached.
			String msg = json.getString("_msg");
			if (!StringUtils.isEmpty(msg) && fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		}
		// Runs for every code, so a failed first load still shows the empty image.
		if(fragment.posts !=null&&fragment.posts.size() !=0){
			fragment.statusView.hide();
		}else{
			fragment.statusView.showEmptyWithImage("您还没有发布的帖子！",fragment.getResources().getColor(R.color.base_color),R.drawable.forum_msgnone_pic);
		}
		// The adapter wraps this same posts list, so addPosts adds nothing; notifying shows the rows.
		fragment.adapter.addPosts(fragment.posts);
		fragment.adapter.notifyDataSetChanged();
		// The spinner and the footer are touched only for the load in progress, as shown by
		// refreshing or loadingMore.
		if (fragment.refreshing) {
			fragment.listView.onRefreshComplete();
		}
		if (fragment.loadingMore) {
			if (fragment.hasNext)
				fragment.listView.setFooterState(1);
			else
				fragment.listView.setFooterState(0);
		}
	}

	@Override
	public void onError(int code, String error) {
		// Rows already shown stay with an error banner; an empty list gets the retry view instead.
		if(fragment.posts.size()!=0&&fragment.posts!=null){
			fragment.errorView.show();
		}else{
			fragment.statusView.showNetError(new MyPublishRetryListener(this));
		}
		if (fragment.refreshing) {
			fragment.listView.onRefreshComplete();
		}
		// A failed load-more steps page back, so the same page is requested again.
		if (fragment.loadingMore) {
			fragment.page--;
			if (fragment.hasNext)
				fragment.listView.setFooterState(1);
			else
				fragment.listView.setFooterState(0);
		}
	}
	
}
