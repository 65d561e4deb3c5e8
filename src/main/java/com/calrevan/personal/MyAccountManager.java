package com.calrevan.personal;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * The user's Kang coin account. A successful load hands the reply (its "balance") to the account
 * callback; onConfirm follows when the request ends. Lazily created singleton.
 */
public final class MyAccountManager {

    private static MyAccountManager instance;

    private GuideCallback accountCallback;

    public static MyAccountManager getInstance() {
        if (instance == null) {
            instance = new MyAccountManager();
        }
        return instance;
    }

    public final void setAccountCallback(GuideCallback callback) {
        accountCallback = callback;
    }

    public final void loadMyAccount(Context context) {
        HttpClient2.getInstance().post(context, "/account/my_account.json", null, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                JSONObject json = (JSONObject) data;
                if (code != 0) {
                    ToastUtils.showToast(MessageUtils.getMsg(json));
                } else if (accountCallback != null) {
                    accountCallback.onConfirmWithData(json);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFinish() {
                if (accountCallback != null) {
                    accountCallback.onConfirm();
                }
            }
        });
    }

    /**
     * Drops the callback, so a late reply no longer reaches a closed screen.
     */
    public final void release() {
        accountCallback = null;
    }
}
