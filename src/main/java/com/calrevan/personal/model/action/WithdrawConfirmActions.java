/*
 * Confirms a withdrawal of the given amount as a double.
 */
package com.calrevan.personal.model.action;

import android.content.Context;

public interface WithdrawConfirmActions {
    void confirmWithdraw(Context context, double money);
}
