package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

/**
 * A page of the posts with the latest replies: the first page (no time to go on from) starts the list again, later
 * pages add to it and move the time on.
 */
final class LastPostResponseHandler implements HttpCallback {

    private final PostListActivity activity;

    LastPostResponseHandler(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        activity.lastPostList.onRefreshComplete();
    }

    @Override
    public <T> void onSuccess(int code, T data) {
        JSONObject reply = (JSONObject) data;
        if (code != 0) {
            ToastUtils.showToast(MessageUtils.getMsg(reply));
            return;
        }
        if (activity.lastPostTime == 0) {
            activity.lastPostPosts.clear();
        }
        activity.lastPostPosts.addAll(PostPage.posts(reply));
        activity.lastPostTime = reply.getLongValue("lastTime");
        activity.hasMoreLastPost = reply.getBooleanValue("hasNext");
        activity.lastPostAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errCode, String msg) {
        ToastUtils.showToast(msg);
    }
}
