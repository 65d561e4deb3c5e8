/*
 * Reports the outcome of the new-thread upload back to the posting screen. The activity shows
 * progress when the request starts and hides it when it finishes. A response code of 0 shows a
 * success toast, returns RESULT_OK to the screen that started posting, and closes it. Any other
 * code shows the message extracted from the server's JSON.
 */
package com.calrevan.forum.ui.activity;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

final class PostingRequestCallback implements HttpCallback {

    final PostingActivity activity;

    PostingRequestCallback(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // The progress shown here is closed in onFinish.
        activity.showProgress();
    }

    @Override
    public final void onFinish() {
        activity.dismissProgress();
    }

    @Override
    public final <T> void onSuccess(int responseCode, T result) {
        JSONObject o = (JSONObject) result;
        if (responseCode == 0) {
            Toast.makeText(activity,"发布成功", Toast.LENGTH_SHORT).show();
            // RESULT_OK must be set before finish so the calling screen receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(o));
        }
    }

    @Override
    public final void onError(int statusCode, String error) {
    }
}
