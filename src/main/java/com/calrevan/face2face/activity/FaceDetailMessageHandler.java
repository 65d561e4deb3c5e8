/*
 * Dispatches handler messages for the detail screen to its helpers, each acting on the activity's
 * orderId. Values 1, 7 and 8 start the QR pre-check, the start-off and the appeal cancellation; 2
 * and 3 request evaluation with type 1 or 0; 4, 5 and 10 pass 1, 2 or 3 to handleCallResult. Value
 * 6 asks for confirmation before ending the meet, 11 scrolls the timeline to its end, and other
 * values are ignored.
 */
package com.calrevan.face2face.activity;

import android.os.Handler;
import android.os.Message;

import com.calrevan.common.view.DialogHelper;
import com.calrevan.face2face.R;

final class FaceDetailMessageHandler implements Handler.Callback {
    final Face2FaceDetailActivity activity;

    FaceDetailMessageHandler(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.scanCodeHelper.preCheckQrCode(activity, activity.orderId);
                break;
            case 2:
                // evaluateType is stored on the activity before requestByStatus, so later code sees
                // 1 here.
                activity.evaluateType = 1;
                activity.evaluateHelper.requestByStatus(activity, activity.evaluateType, activity.orderId);
                break;
            case 3:
                // Same as case 2, with evaluateType 0.
                activity.evaluateType = 0;
                activity.evaluateHelper.requestByStatus(activity, activity.evaluateType, activity.orderId);
                break;
            case 4:
                Face2FaceDetailActivity.handleCallResult(activity, 1);
                break;
            case 5:
                Face2FaceDetailActivity.handleCallResult(activity, 2);
                break;
            case 6: {
                DialogHelper.DialogCallback callback = new FaceDetailEndMeetDialogListener(this);
                new DialogHelper().showSimpleConfirmCancelDialog(activity, activity.getString(R.string.face2face_face_confirm_end_meet), callback);
                break;
            }
            case 7:
                activity.startOffHelper.startOff(activity, activity.orderId);
                break;
            case 8:
                activity.complaintHelper.cancelAppeal(activity, activity.orderId);
                break;
            case 10:
                Face2FaceDetailActivity.handleCallResult(activity, 3);
                break;
            case 11:
                if (activity.timelineList != null && activity.timelineModel != null && activity.timelineModel.getFaceToFaceTimeLineList() != null) {
                    // Selects the last entry, for example position 4 of a five-item list, only
                    // when the list view, the model and its entry list all exist.
                    activity.timelineList.setSelection(activity.timelineModel.getFaceToFaceTimeLineList().size() - 1);
                }
                break;
        }
        // Returning false marks the message as not consumed, so the Handler's own handleMessage
        // still runs afterwards.
        return false;
    }
}
