/*
 * Two message operations on a Context: one shows a string and the other sends one.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;

public interface MessageCallback {

    void showMessage(Context context, String message);

    void sendMessage(Context context, String message);
}
