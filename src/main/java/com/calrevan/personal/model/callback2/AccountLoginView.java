/*
 * Screen side of account-password login; AccountLoginPresenter calls one method per AccountApi
 * event.
 */
package com.calrevan.personal.model.callback2;

import com.alibaba.fastjson.JSONObject;

public interface AccountLoginView {

    void onAccountLoginStart();

    void onAccountLoginFailure(String msg);

    void onAccountLoginMessage(String msg);

    void onAccountLoginResult(int status_code, JSONObject jsonObject);
}
