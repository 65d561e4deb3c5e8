package com.calrevan.personal.model.callback2;

public interface ResultCallback {

    void onStart3();

    void onSuccess3(String object);

    void onFailure(int code, String msg);
}
