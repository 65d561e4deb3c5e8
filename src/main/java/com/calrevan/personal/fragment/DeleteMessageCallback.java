/*
 * HTTP callback for deleting a MessageFragment's selected messages. It shows the host's progress
 * indicator while the request runs, and on success edits the fragment's lists and selection fields
 * directly. The host must be a MyMessageFragmentActivity, because the progress and layout calls
 * cast to it.
 */
package com.calrevan.personal.fragment;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.personal.R;
import com.calrevan.personal.activity.MyMessageFragmentActivity;
import eku.framework.http.HttpCallback;

final class DeleteMessageCallback implements HttpCallback {

    final MessageFragment fragment;

    DeleteMessageCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        ((MyMessageFragmentActivity) fragment.getActivity()).showProgress();
    }

    @Override
    public void onFinish() {
        ((MyMessageFragmentActivity) fragment.getActivity()).dismissProgress();
    }

    @Override
    public <T> void onSuccess(int code, T data) {
        JSONObject json = (JSONObject) data;
        // Code 0 means the delete succeeded; any other code toasts the message taken from the JSON
        // body.
        if (code == 0) {
            fragment.messages.removeAll(fragment.selectedMessages);
            if (fragment.messages.size() == 0) {
                ((MyMessageFragmentActivity) fragment.getActivity()).hideRightLayout();
                MessageFragment.onDeleteDone(fragment);
                fragment.emptyView.showEmpty(
                        fragment.getActivity().getString(R.string.current_no_message));
                // The early return means onDeleteDone runs only once on the emptied-list path.
                return;
            } else {
                // Messages remain, so ids, positions, message objects and adapter selection are
                // all cleared together to stay in step.
                fragment.selectedIds.clear();
                fragment.selectedPositions.clear();
                fragment.selectedMessages.clear();
                fragment.adapter.clearSelection();
            }
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(json));
        }
        MessageFragment.onDeleteDone(fragment);
    }

    @Override
    public void onError(int code, String msg) {
        // A transport error only shows a toast, so onDeleteDone is not called and the selection is
        // kept.
        ToastUtils.showToast(msg);
    }
}
