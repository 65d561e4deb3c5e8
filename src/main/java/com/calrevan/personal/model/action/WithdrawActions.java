/*
 * WithdrawPresenter implements this by sending the amount to AccountApi.validateWithdrawMoney.
 */
package com.calrevan.personal.model.action;

import android.content.Context;

public interface WithdrawActions {
    void withdraw(Context context, double withDrawMoney);
}
