/*
 * Callbacks a presenter drives on the service selection screen: loading and content states, a
 * retry action, the guide with its loaded-data listener, the service list adapter, toasts, opening
 * the pay page with a coupon details id, closing, and a request of parameters and files.
 */
package com.calrevan.prediagnosis.home.view;

import android.content.Intent;
import android.view.View;

import com.calrevan.prediagnosis.home.adapter.ServiceTypeAdapter;
import com.calrevan.prediagnosis.home.callback.DataLoadedListener;

import java.util.Map;

/**
 * Screen contract of the service selection page.
 */
public interface SelectServiceView {
    void showLoading();

    void showContent();

    void setRetryListener(View.OnClickListener retryListener);

    void showGuide(DataLoadedListener dataLoadedListener);

    void setServiceAdapter(ServiceTypeAdapter adapter);

    void showToast(String message);

    void openPayPage(Intent intent, Long couponDetailsId);

    void closePage();

    void sendRequest(Map<String, String> params, Object[] files);
}
