/*
 * Callbacks a presenter drives on the physical examination history screen: a loading state, the
 * list of examinees, each page of orders with whether more follow, and messages.
 */
package com.calrevan.prediagnosis.home.view;

import com.calrevan.prediagnosis.home.bean.PhysicalExaminee;
import com.calrevan.prediagnosis.home.bean.PhysicalOrder;

import java.util.ArrayList;

/**
 * Screen contract of the physical examination history list.
 */
public interface PhysicalHistoryView {
    void onRefresh();

    void showLoading();

    void showContacters(ArrayList<PhysicalExaminee> examinees);

    void showHistoryOrders(ArrayList<PhysicalOrder> orders, boolean hasNext, int page);

    void showMessage(String message);
}
