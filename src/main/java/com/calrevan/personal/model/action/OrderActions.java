/*
 * Detail requests, implemented by FindDetailPresenter; after release, its responses no longer
 * reach a view.
 */
package com.calrevan.personal.model.action;

import android.content.Context;

public interface OrderActions {

    void loadDetail(Context context, long tradeRecordId);

    void loadDetailPage(Context context, long refundRecordId, int payType);

    void release();
}
