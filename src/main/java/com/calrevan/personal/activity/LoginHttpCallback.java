/*
 * HTTP callback for a login request. It shows the activity's progress while the call runs and
 * dismisses the progress dialog, if any, when it finishes. On code 0 with an info object it starts
 * or stops WechatAuthManager progress, hands info to the login helper and toasts success. A
 * nonzero code toasts the server message, and errors toast the error text when an application
 * context exists.
 */
package com.calrevan.personal.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.personal.R;
import com.calrevan.personal.WechatAuthManager;
import eku.framework.http.HttpCallback;

final class LoginHttpCallback implements HttpCallback {

    final LoginActivity activity;

    /**
     * Only 2 is tested: it starts the Wechat progress, and every other value stops it.
     */
    final int loginType;

    LoginHttpCallback(LoginActivity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public final void onStart() {
        activity.showProgress();
    }

    @Override
    public final void onFinish() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final <T> void onSuccess(int code, T result) {
        JSONObject data = (JSONObject) result;
        if (code == 0) {
            JSONObject info = data.getJSONObject("info");
            // With code 0 but no info object, nothing is shown and the login helper is not called.
            if (info != null) {
                if (loginType == 2) {
                    WechatAuthManager.getInstance().startProgress();
                } else {
                    WechatAuthManager.getInstance().stopProgress();
                }

                // Passes the activity's own loginType field, not this callback's.
                activity.loginHelper.handleLoginResult(activity.loginType, info, null);
                Toast.makeText(activity, activity.getString(R.string.login_success), Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(data));
        }
    }

    @Override
    public final void onError(int statusCode, String error) {
        if (AppEnvironment.getContext() != null) {
            Toast.makeText(AppEnvironment.getContext(), error, Toast.LENGTH_LONG).show();
        }
    }

}
