/*
 * Loads balance records page by page and hands each page and the account balance to a
 * BalanceCallback view. loadFirstPage and loadNextPage each request AccountApi.getUserRmbBalance
 * with this object as callback, and onSuccess parses the response into BalanceEntity objects.
 * pageNumber and hasNext carry state between calls, so loadFirstPage must run before loadNextPage
 * can fetch anything.
 */
package com.calrevan.personal.model.action.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.AccountApi;
import com.calrevan.personal.model.BalanceEntity;
import com.calrevan.personal.model.action.BalanceListActions;
import com.calrevan.personal.model.callback.BalanceListCallback;
import com.calrevan.personal.model.callback2.BalanceCallback;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class BalanceListPresenter implements BalanceListCallback, BalanceListActions {

    private BalanceCallback view;
    private boolean hasNext;
    /**
     * Page to request next: 0 until loadFirstPage sets it to 1, then raised by onSuccess each time
     * the server reports another page.
     */
    private int pageNumber = 0;

    public BalanceListPresenter(BalanceCallback view) {
        this.view = view;
    }

    @Override
    public void loadFirstPage(Context context) {
        pageNumber = 1;
        AccountApi.getUserRmbBalance(context, pageNumber, this);
    }

    @Override
    public void loadNextPage(Context context) {
        // hasNext is false until a response sets it, so calling this before any page has loaded
        // only calls view.onFinish.
        if (hasNext) {
            AccountApi.getUserRmbBalance(context, pageNumber, this);
        } else {
            view.onFinish();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        // If parsing throws, the list stays null, and balance and hasNext keep whatever was read
        // before the failure; for example, a response without page throws at once, so hasNext
        // keeps its previous value and balance stays 0.
        ArrayList<BalanceEntity> balanceEntityList = null;
        double balance = 0;
        try {
            JSONObject pageJson = response.getJSONObject("page");
            hasNext = pageJson.getBoolean("hasNext");
            balance = response.getDoubleValue("balance");
            balanceEntityList = (ArrayList<BalanceEntity>) JSON.parseArray(
                    response.getJSONObject("page").getString("result"), BalanceEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view gets the page number that was just loaded, before the increment below.
        view.onBalanceLoaded(balanceEntityList, hasNext, pageNumber, balance);

        // Example: loadFirstPage asks for page 1, the response has hasNext true, the view sees
        // page 1 and pageNumber becomes 2, so loadNextPage asks for page 2.
        if (hasNext) pageNumber++;
    }

    @Override
    public void onError(String msg) {
        view.onFailure(msg);
    }

    @Override
    public void onStart() {
        view.onRequestComplete();
    }

    @Override
    public void onFailure(String msg) {
        view.onFailure(msg);
    }
}
