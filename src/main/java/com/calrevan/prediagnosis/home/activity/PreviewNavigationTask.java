/*
 * BitmapLoader subclass whose load-start hook closes the waiting dialog and opens the camera image
 * preview for one file path. It passes the activity's audio message and a new empty DiagnoseInfo
 * along.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.utils.BitmapLoader;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.prediagnosis.PrediagnosisContext;

/** 打开图片预览 */
final class PreviewNavigationTask extends BitmapLoader {
    final TellPatientConditionActivity activity;
    final LoadingProgressDialog dialog;
    final String filePath;

    PreviewNavigationTask(TellPatientConditionActivity activity, LoadingProgressDialog dialog, String filePath) {
        this.activity = activity;
        this.dialog = dialog;
        this.filePath = filePath;
    }

    @Override public final void onLoadStart() {
        // The dialog may be null; then only the navigation below happens.
        if (null != dialog) dialog.dismiss();
        // The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is set
        // below; Android requires that flag when starting an activity from outside an activity
        // context.
        Intent intent = new Intent(PrediagnosisContext.getContext(), PreviewCameraImageActivity.class);
        intent.putExtra("filepath", filePath);
        intent.putExtra("imgDes", 0);
        intent.putExtra("diagnoseInfo", new DiagnoseInfo());
        intent.putExtra("audioMessage", activity.audioMessage);
        intent.putExtra("from", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PrediagnosisContext.getContext().startActivity(intent);
    }
}
