package com.calrevan.personal.model.callback2;

public interface ErrorCallback {
    void onStart4();
    void onError2(int status_code, String error) ;
    void onSuccess(String o);
    void onFailure(String msg);
}
