/*
 * Sends an evaluation for an order, either as a status code or as text content.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

public interface OrderEvaluateListener {

    void requestByStatus(Context context, int status, long orderId);

    void requestByText(Context context, long orderId, String content);

}
