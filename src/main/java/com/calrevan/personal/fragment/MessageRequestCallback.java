/*
 * HTTP callback for the paged message list in MessageFragment. On success it reads the page
 * object, replaces the list on page 0 or appends on later pages, and stores nextPage in pageNo for
 * the next request. onFinish ends the pull-to-refresh and clears loadingMore, which unblocks
 * load-more requests. Errors toast a message, and transport errors also show a retry view.
 */
package com.calrevan.personal.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.bean.Message;
import com.calrevan.personal.R;
import com.calrevan.personal.activity.MyMessageFragmentActivity;
import com.calrevan.utils.LogUtil;
import com.calrevan.utils.StringUtils;
import eku.framework.http.HttpCallback;

final class MessageRequestCallback implements HttpCallback {

    final MessageFragment fragment;

    MessageRequestCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        fragment.messageList.onRefreshComplete();
        fragment.loadingMore = false;
    }

    @Override
    public <T> void onSuccess(int code, T data) {
        JSONObject json = (JSONObject) data;
        // Refresh is also ended here, before the list changes, as well as in onFinish.
        fragment.messageList.onRefreshComplete();
        // Success also needs a live host activity, because the empty-state path below uses it.
        if (code == 0 && (MyMessageFragmentActivity) fragment.getActivity() != null) {
            LogUtil.info("TAG", "msg=" + json.toJSONString());
            JSONObject page = json.getJSONObject("page");
            fragment.hasMore = page.getBoolean("hasNext");
            JSONArray result = null;
            if (page.containsKey("result")) {
                result = page.getJSONArray("result");
                fragment.cachedMessages =
                        JSON.parseArray(result.toJSONString(), Message.class);
                // Page 0 is a fresh load, so the old list is dropped before the new results are
                // appended.
                if (fragment.pageNo == 0) {
                    fragment.messages.clear();
                }
                // The empty view shows only when the first page is empty; an empty later page just
                // hides it.
                if (fragment.pageNo == 0 && fragment.cachedMessages.size() == 0) {
                    ((MyMessageFragmentActivity) fragment.getActivity()).hideRightLayout();
                    fragment.emptyView.showEmpty(
                            fragment.getActivity().getString(R.string.current_no_message));
                } else {
                    fragment.emptyView.hide();
                }

                if (fragment.cachedMessages != null && fragment.cachedMessages.size() > 0) {
                    for (Message cachedMessage : fragment.cachedMessages) {
                        fragment.messages.add(cachedMessage);
                    }
                }

                fragment.adapter.notifyDataSetChanged();
            }

            // nextPage is stored even when result is absent, so the next request asks for that
            // page.
            fragment.pageNo = page.getInteger("nextPage");
        } else {
            String msg = json.getString("_msg");
            if (!StringUtils.isEmpty(msg)) {
                Toast.makeText(AppEnvironment.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (AppEnvironment.getContext() != null) {
            Toast.makeText(AppEnvironment.getContext(), msg, Toast.LENGTH_LONG)
                    .show();
            // The retry listener reaches the fragment through this callback's fragment field.
            fragment.emptyView.showNetError(new RetryClickListener(this));
        }
    }
}
