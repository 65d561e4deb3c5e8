package com.calrevan.client.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.calrevan.common.utils.MessageUtils;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * Kangda coins: the account's balance, the recharge packages, and paying for a package through
 * Alipay (the payment's result goes to the screen's handler as message PAY_RESULT, its text the
 * Alipay result).
 */
public final class KangdaMoneyManager {

    public static final int PAY_RESULT = 1;

    private static KangdaMoneyManager instance;
    /** The coins last read from the account. */
    public double balance;
    private KangdaMoneyListener listener;

    public static KangdaMoneyManager getInstance() {
        if (instance == null) {
            instance = new KangdaMoneyManager();
        }
        return instance;
    }

    public void setListener(KangdaMoneyListener listener) {
        this.listener = listener;
    }

    public void loadAccount(Context context) {
        HttpClient2.getInstance().post(context, "/account/my_account.json", null, new Reply(listener) {
            @Override
            void done(JSONObject data) {
                balance = data.getDoubleValue("balance");
                super.done(data);
            }
        });
    }

    public void loadPackages(Context context) {
        HttpClient2.getInstance().post(context, "/account/recharge_packages.json", null, new Reply(listener));
    }

    /** Opens a recharge of the package and hands it to Alipay; its answer goes to the handler. */
    public void pay(final Context context, int packageId, final Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("packageId", String.valueOf(packageId));
        HttpClient2.getInstance().post(context, "/account/recharge_order.json", params, new Reply(new KangdaMoneyListener() {
            @Override
            public void onLoaded(final JSONObject data) {
                // Alipay's pay() blocks until the user is done, so it runs off the main thread
                new Thread(() -> {
                    String result = new PayTask((Activity) context).pay(data.getString("payInfo"));
                    handler.sendMessage(Message.obtain(handler, PAY_RESULT, result));
                }).start();
            }

            @Override
            public void onFailed(String message) {
                handler.sendMessage(Message.obtain(handler, PAY_RESULT, message));
            }
        }));
    }

    /** A reply: code 0 to onLoaded, anything else (and a failed request) to onFailed. */
    static class Reply implements HttpCallback {

        private final KangdaMoneyListener target;

        Reply(KangdaMoneyListener target) {
            this.target = target;
        }

        void done(JSONObject data) {
            if (target != null) {
                target.onLoaded(data);
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public <T> void onSuccess(int code, T data) {
            if (code == 0) {
                done((JSONObject) data);
            } else if (target != null) {
                target.onFailed(MessageUtils.getMsg((JSONObject) data));
            }
        }

        @Override
        public void onError(int errCode, String msg) {
            if (target != null) {
                target.onFailed(msg);
            }
        }
    }
}
