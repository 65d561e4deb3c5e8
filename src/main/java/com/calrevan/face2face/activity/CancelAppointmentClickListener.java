/*
 * Asks for confirmation before rejecting the meeting request: a tap opens a confirm/cancel dialog,
 * and its answer goes to a cancel callback bound to the same activity.
 */
package com.calrevan.face2face.activity;

import android.view.View;

import com.calrevan.common.view.DialogHelper;

final class CancelAppointmentClickListener implements View.OnClickListener {
    private final Face2FaceSendActivity activity;

    private CancelAppointmentClickListener(Face2FaceSendActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceSendActivity activity) {
        return new CancelAppointmentClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        // A new dialog helper and callback are built on every tap.
        new DialogHelper().showConfirmCancelDialog(activity, "您是否确认拒绝本次预约会面？", "确认", "取消", new CancelDialogCallback(activity));
    }
}
