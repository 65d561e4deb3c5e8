/*
 * Handles the reply to a message delete request. The activity's progress indicator is shown on
 * start and dismissed on finish. Code 0 updates the unread count, shows a toast and closes the
 * screen. Other codes and transport errors show the server message instead.
 */
package com.calrevan.personal.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.utils.StringUtils;
import eku.framework.http.HttpCallback;

final class DeleteMessageCallback implements HttpCallback {
    final MyMessageDetailActivity activity;

    DeleteMessageCallback(MyMessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStart() {
        activity.showProgress();
    }

    @Override
    public void onFinish() {
        activity.dismissProgress();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccess(int code, T t) {
        JSONObject obj = (JSONObject) t;
        final int ERROR_NO = 0;
        switch (code) {
            case ERROR_NO:
                // getIntValue gives 0 when "unreadCount" is missing, so in that case the count is
                // set to 0.
                MyMessageDetailActivity.updateUnreadCount(obj.getIntValue("unreadCount"));
                Toast.makeText(activity, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
                // The screen closes only on code 0; on failure it stays open.
                activity.finish();
                break;
            default:
                String msg = obj.getString("_msg");
                // An empty or missing "_msg" shows nothing at all.
                if (!StringUtils.isEmpty(msg)) ToastUtils.showToast(msg);
                break;
        }
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.showToast(msg);
    }
}
