package com.calrevan.prediagnosis.home.view;

import com.calrevan.common.bean.DiagnoseInfo;

import java.util.ArrayList;

/**
 * Screen contract of the customer service history list.
 */
public interface HistoryListCallback {
    void onRefresh();

    void showLoading();

    void showHistoryOrders(ArrayList<DiagnoseInfo> orders, boolean hasNext, int page);

    void showMessage(String message);
}
