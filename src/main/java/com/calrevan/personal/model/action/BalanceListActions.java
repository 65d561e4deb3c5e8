/*
 * Paged loading of balance records; BalanceListPresenter's loadFirstPage resets to page 1 and
 * loadNextPage goes on from there.
 */
package com.calrevan.personal.model.action;

import android.content.Context;

public interface BalanceListActions {
    /**
     * 加载第一页
     */
    void loadFirstPage(Context context);

    /**
     * 加载下一页
     */
    void loadNextPage(Context context);
}
