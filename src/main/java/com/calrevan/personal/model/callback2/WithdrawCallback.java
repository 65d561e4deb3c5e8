package com.calrevan.personal.model.callback2;

public interface WithdrawCallback {
    public void onRequestStart();
    public void onFinish();
    public void onFailure(String msg);
    public void onRetry();
}
