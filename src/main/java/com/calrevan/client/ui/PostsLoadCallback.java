package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

/**
 * A page of the digest posts: a refresh starts the list again, a later page adds to it; the wait
 * dialog shows only for the first load, and an empty list says so.
 */
final class PostsLoadCallback implements HttpCallback {

    private final DigestPostListActivity activity;

    PostsLoadCallback(DigestPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (!activity.refreshing && !activity.loadingMore) {
            activity.showProgressDialog();
        }
    }

    @Override
    public void onFinish() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.refreshing = false;
        activity.loadingMore = false;
        activity.listView.onRefreshComplete();
    }

    @Override
    public <T> void onSuccess(int code, T data) {
        JSONObject reply = (JSONObject) data;
        if (code != 0) {
            ToastUtils.showToast(MessageUtils.getMsg(reply));
            return;
        }
        if (activity.refreshing) {
            activity.posts.clear();
        }
        activity.posts.addAll(PostPage.posts(reply));
        activity.lastTimeValue = reply.getString("lastTime");
        activity.hasMore = reply.getBooleanValue("hasNext");
        activity.postsAdapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.posts.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void onError(int errCode, String msg) {
        ToastUtils.showToast(msg);
    }
}
