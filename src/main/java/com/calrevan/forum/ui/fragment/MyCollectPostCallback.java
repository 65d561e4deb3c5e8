/*
 * Loads one page of posts into MyCollectPostFragment's static collectPosts list, which the message
 * handler also reads by position. A loadType of 1 replaces the list and any other value appends to
 * it. After a successful page, the status view, pageRefreshListener and adapter are updated. Every
 * success path and the error path then run endLoading to settle the spinner and footer, and failed
 * loads step the page counter back.
 */
package com.calrevan.forum.ui.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.Post;

import java.util.List;

import eku.framework.http.HttpCallback;

final class MyCollectPostCallback implements HttpCallback{

	final MyCollectPostFragment fragment;
	final int loadType;
	MyCollectPostCallback(MyCollectPostFragment fragment , int loadType){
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
			JSONArray resultArray = json_page.getJSONArray("result");
			// hasNext is stored before the rows are parsed and later decides the footer state in
			// endLoading.
			fragment.hasNext = json_page.getBooleanValue("hasNext");
			if (loadType == 1) {
				MyCollectPostFragment.collectPosts.clear();
			}
			if (resultArray != null) {
				for (int i = 0; i < resultArray.size(); i++) {
					Post post = new Post();
					JSONObject obj = resultArray.getJSONObject(i);
					// The id comes from tid here, while the other list callbacks read id.
					post.setId(obj.getLongValue("tid"));
					post.setName(obj.getString("name"));
					post.setSubject(obj.getString("subject"));
					post.setMessage(obj.getString("message"));
					post.setAddTime(obj.getLongValue("addTime"));
					post.setLastPostTime(obj.getLongValue("lastPostTime"));
					post.setViews(obj.getLongValue("views"));
					post.setReplies(obj.getLongValue("replies"));
					post.setDisplayType(obj.getIntValue("displayType"));
					post.setDigest(obj.getIntValue("digest"));
					if (obj.containsKey("userAvatar")) {
						post.setUserAvatar(obj.getString("userAvatar"));
					}
					post.setSummaryMessage(obj.getString("summary")==null?"":obj.getString("summary"));
					post.setMaxedWordAndPictureContent(obj.getString("maxedWordAndPictureContent")==null?"":obj.getString("maxedWordAndPictureContent"));
					// getIntValue gives 0 when the key is missing, so this field needs no
					// NullPointerException guard.
					post.setIsMaxedWordAndPicture(obj.getIntValue("isMaxedWordAndPicture"));
					if(obj.containsKey("picUrls")) {
						List picUrls=(List) obj.get("picUrls");
						post.setPicUrl(picUrls);
					}
					MyCollectPostFragment.collectPosts.add(post);
				}
			}
			if(MyCollectPostFragment.collectPosts == null||MyCollectPostFragment.collectPosts.size()==0){
				fragment.statusView.showEmptyWithImage("还没有我的收藏",fragment.getActivity().getResources().getColor(R.color.base_color),R.drawable.forum_msgnone_pic);
			}else fragment.statusView.hide();
			// onHasData or onEmpty tells the page listener whether any rows exist after this page.
			if(MyCollectPostFragment.collectPosts.size()>0){
				fragment.pageRefreshListener.onHasData();
			}else{
				fragment.pageRefreshListener.onEmpty();
			}
			fragment.adapter.notifyDataSetChanged();
			endLoading();
		} else {
			// For a non-zero code the message is shown and the list stays as it was; a failed
			// load-more steps page back so the same page is requested again.
			ToastUtils.showToast(MessageUtils.getMsg(json));
			if (fragment.loadingMore) {
				fragment.page--;
			}
			endLoading();
		}
	}

	/**
	 * Stops the pull spinner only for a refresh and sets the footer only for a load-more: state 1
	 * while hasNext is set, 0 on the last page.
	 */
	private void endLoading() {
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
		// A failed load-more steps page back so the same page is requested again; a refresh leaves
		// page at 1.
		if (!fragment.refreshing) {
			// For example, a load-more of page 3 that fails leaves page at 2.
			fragment.page--;
		}
		endLoading();
		// Only an empty list gets the full-screen error with retry; otherwise the rows stay and
		// the error banner shows.
		if(MyCollectPostFragment.collectPosts.size() ==0||MyCollectPostFragment.collectPosts==null){
			fragment.statusView.showNetError(new MyCollectRetryListener(this));
		} else fragment.errorView.show();
	}
	
}
