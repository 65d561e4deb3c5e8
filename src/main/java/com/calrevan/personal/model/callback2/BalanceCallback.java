/*
 * Receives a paged balance request's outcome: the loaded entries with first-load flag, page number
 * and total, or a failure message.
 */
package com.calrevan.personal.model.callback2;

import com.calrevan.personal.model.BalanceEntity;

import java.util.ArrayList;

public interface BalanceCallback {
    void onRequestComplete();
    void onBalanceLoaded(ArrayList<BalanceEntity> entityList, boolean isFirstLoading, int pageNum, double total);
    void onFailure(String info);
    void onFinish();
}
