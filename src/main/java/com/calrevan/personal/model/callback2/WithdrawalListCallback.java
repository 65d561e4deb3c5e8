/*
 * Reports a withdrawal-list request's start and finish, a failure message, or the loaded list of
 * withdrawal entries.
 */
package com.calrevan.personal.model.callback2;

import com.calrevan.personal.model.WithdrawalEntity;

import java.util.ArrayList;

public interface WithdrawalListCallback {
    void onRequestStart();
    void onFinish();
    void onFailure(String info);
    void onLoaded(ArrayList<WithdrawalEntity> withdrawalEntities);

}
