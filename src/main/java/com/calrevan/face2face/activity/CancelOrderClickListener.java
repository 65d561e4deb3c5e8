/*
 * Forwards each click on the cancel-order screen's views to the activity's whenClick with the
 * clicked view, so the activity can tell which one it was; instances come only from create.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class CancelOrderClickListener implements View.OnClickListener{
    private final Face2FaceCancelOrderActivity activity;

    private CancelOrderClickListener(Face2FaceCancelOrderActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceCancelOrderActivity activity) {
        return new CancelOrderClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.whenClick(v);
    }
}
