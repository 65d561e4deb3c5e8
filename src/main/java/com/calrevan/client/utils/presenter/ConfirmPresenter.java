package com.calrevan.client.utils.presenter;

import android.content.Context;

/**
 * The older public-order requests of one screen (implemented in impl.ConfirmPresenterImpl).
 */
public interface ConfirmPresenter {
    void confirm(Context context, long pubOrderId);
}
