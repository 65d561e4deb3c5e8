package com.calrevan.client.utils.presenter;

import android.content.Context;

/**
 * The older public-order requests of one screen (implemented in impl.PubOrderStatusPresenterImpl).
 */
public interface PubOrderStatusPresenter {
    void loadPubOrder(Context context, long pubOrderId);
}
