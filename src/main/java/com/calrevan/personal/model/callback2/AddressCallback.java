package com.calrevan.personal.model.callback2;

public interface AddressCallback {
    void onStart();
    void onSuccess(String t);
    void onError(int status_code, String error);
    void onFailure(String msg);
}
