package com.calrevan.personal.model.callback2;

public interface AddressCallback {
    void onRequestStart();
    void onSuccess(String t);
    void onError(int status_code, String error);
    void onFailure(String msg);
}
