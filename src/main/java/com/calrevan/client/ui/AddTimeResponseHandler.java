package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

/**
 * A page of the newest posts: the first page (no time to go on from) starts the list again, later
 * pages add to it and move the time on.
 */
final class AddTimeResponseHandler implements HttpCallback {

    private final PostListActivity activity;

    AddTimeResponseHandler(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        activity.addTimeList.onRefreshComplete();
    }

    @Override
    public <T> void onSuccess(int code, T data) {
        JSONObject reply = (JSONObject) data;
        if (code != 0) {
            ToastUtils.showToast(MessageUtils.getMsg(reply));
            return;
        }
        if (activity.lastAddTime == 0) {
            activity.addTimePosts.clear();
        }
        activity.addTimePosts.addAll(PostPage.posts(reply));
        activity.lastAddTime = reply.getLongValue("lastTime");
        activity.hasMoreAddTime = reply.getBooleanValue("hasNext");
        activity.addTimeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errCode, String msg) {
        ToastUtils.showToast(msg);
    }
}
