/*
 * Reports a withdrawal request's start, confirmation, failure message and finish to its caller.
 */
package com.calrevan.personal.model.callback2;

public interface WithdrawCallback {
    public void onRequestStart();
    public void onWithdrawConfirmed();
    public void onFailure(String msg);
    public void onRequestFinish();
}
