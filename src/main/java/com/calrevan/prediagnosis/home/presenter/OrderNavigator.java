/*
 * Navigates from a Context to an order identified by its long id.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;

public interface OrderNavigator {
    void navigateToOrder(Context context, long orderId);
}
