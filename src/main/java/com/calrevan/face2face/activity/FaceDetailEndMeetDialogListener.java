/*
 * Answers the end-meet confirmation opened by FaceDetailMessageHandler: confirming ends the meet
 * for the activity's order, reaching the activity through the handler, and cancelling does
 * nothing.
 */
package com.calrevan.face2face.activity;

import com.calrevan.common.view.DialogHelper;

final class FaceDetailEndMeetDialogListener implements DialogHelper.DialogCallback {
    final FaceDetailMessageHandler messageHandler;

    FaceDetailEndMeetDialogListener(FaceDetailMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public final void onConfirm() {
        messageHandler.activity.meetFinishedHelper.meetFinished(messageHandler.activity, messageHandler.activity.orderId);
    }

    @Override
    public final void onCancel() {}
}
