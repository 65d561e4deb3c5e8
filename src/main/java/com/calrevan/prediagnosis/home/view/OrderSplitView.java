package com.calrevan.prediagnosis.home.view;

import android.content.Intent;

/**
 * Screen contract of the order split request: progress, messages and the next screen to open
 * (waiting room or pay page).
 */
public interface OrderSplitView {
    void showProgress();

    void dismissProgress();

    void showToast(String message);

    void showError(String message);

    void openWaitingRoom(Intent intent);

    void openPayPage(Intent intent);
}
