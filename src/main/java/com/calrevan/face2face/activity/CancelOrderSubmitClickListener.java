/*
 * Holds one cancel-order activity and, unlike listeners that drop the view, hands each click's
 * view to whenClick.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). Also sends the clicked view to whenClick().
 */
final class CancelOrderSubmitClickListener implements View.OnClickListener {
    private final Face2FaceCancelOrderActivity activity;

    private CancelOrderSubmitClickListener(Face2FaceCancelOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener; with the constructor private, this is the only way to
     * build one.
     */
    public static View.OnClickListener create(Face2FaceCancelOrderActivity activity) {
        return new CancelOrderSubmitClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.whenClick(v);
    }
}
