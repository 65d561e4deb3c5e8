/*
 * Screen side of refund applications; RefundPresenter passes the code and message through.
 */
package com.calrevan.personal.model.callback2;

public interface RefundView {
    void onRefundStart();
    void onRefundError(String info);
    void onRefundResult(int status_code, String error);
}
