package com.calrevan.client.utils.presenter;

import android.content.Context;

/** Loads one consultation's order (its payment state and messages) for the screen's OrderResultCallback. */
public interface IOrderPresenter {

    void loadOrder(Context context, long orderId);
}
