/*
 * Refresh and load-more requests for an order list filtered by orderStatus, plus detach.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

public interface ScrollListener {

    void refresh(Context context, int orderStatus);

    void loadMore(Context context, int orderStatus);

    void detach();

}
