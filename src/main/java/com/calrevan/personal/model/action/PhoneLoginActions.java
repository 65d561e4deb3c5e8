package com.calrevan.personal.model.action;

import android.content.Context;

/**
 * money is passed as a String, and isPrepay goes to the account API unchanged.
 */
public interface PhoneLoginActions {
    void openPayWeb(Context context, String payCode, String payName, String money, boolean isPrepay);
}
