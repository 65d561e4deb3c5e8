package com.calrevan.prediagnosis.home.view;

import com.calrevan.common.bean.EkuOrder;

import java.util.ArrayList;

/**
 * Screen contract of the ongoing services list.
 */
public interface OrderHistoryView {
    void showLoadingView();

    void hideLoadingView();

    void showOrders(ArrayList<EkuOrder> orders);

    void showHistoryHint();

    void showError(String message);
}
