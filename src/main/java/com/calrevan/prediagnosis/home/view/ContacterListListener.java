/*
 * Contract between a loader of contacters and history orders and its view: refresh and loading
 * signals, delivery of contacter lists, delivery of history-order pages with the clean and next
 * flags, and plain messages.
 */
package com.calrevan.prediagnosis.home.view;

import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;

import java.util.ArrayList;

public interface ContacterListListener {
    void onRefresh();

    void showLoading();

    void showContacters(ArrayList<Face2FaceContacterModel> models);

    void showHistoryOrders(ArrayList<Face2FaceHisotryOrderModel> models, boolean clean, boolean next);

    void showMessage(String msg);
}
