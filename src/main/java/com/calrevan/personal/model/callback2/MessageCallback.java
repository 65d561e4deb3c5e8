package com.calrevan.personal.model.callback2;

public interface MessageCallback {
    void onStart2();
    void onSuccess2(String info);
    void onError(int status_code, String error);
}
