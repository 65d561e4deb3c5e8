/*
 * HTTP callback for sending a reply. It ties the activity's progress display to the request's
 * start and finish. On code 0 it shows a success toast, sets RESULT_OK and closes the activity;
 * any other code shows the server's message.
 */
package com.calrevan.forum.ui.activity;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

final class ReplyHttpCallback implements HttpCallback {
    ReplyHttpCallback(ReplyActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        this.activity.showProgress();
    }

    @Override
    public final void onFinish() {
        // Closes the progress shown in onStart; nothing happens when none is showing.
        this.activity.dismissProgress();
    }

    @Override
    public final <T> void onSuccess(int code, T result) {
        // The result is cast to JSONObject before the code is checked, so the result must be a
        // JSONObject on every path.
        final JSONObject resultJson = (JSONObject) result;
        switch (code) {
            case 0:
                Toast.makeText(this.activity, "回复成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK is set before finish so that the activity which started this one
                // receives it.
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                break;
            default:
            	// Any nonzero code shows the message that MessageUtils extracts from the response
            	// JSON, and the activity stays open.
            	ToastUtils.showToast(MessageUtils.getMsg(resultJson));
                break;
        }
    }

    @Override
    public final void onError(int code, String error) {
    	// A transport error shows only the error text and does not close the activity.
    	ToastUtils.showToast(error);
    }

    final ReplyActivtiy activity;
}
