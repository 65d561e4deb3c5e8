/*
 * Loading-state contract: show with a Context, hide, and retry.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;

public interface LoadingCallback {

    void showLoading(Context context);

    void hideLoading();

    void retryLoad();

}
