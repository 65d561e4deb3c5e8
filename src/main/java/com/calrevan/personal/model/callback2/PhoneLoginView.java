/*
 * Screen side of mobile-and-code login; PhoneLoginPresenter calls one method per event.
 */
package com.calrevan.personal.model.callback2;

import com.alibaba.fastjson.JSONObject;

public interface PhoneLoginView {
    void onPhoneLoginFailure(String msg);

    void onPhoneLoginMessage(String msg);

    void onPhoneLoginStart();

    void onPhoneLoginResult(int code, JSONObject json);
}
