/*
 * Opens PreviewCameraImageActivity for an image file when the bitmap load starts, after dismissing
 * any progress dialog it was given. The intent carries the file path, an empty DiagnoseInfo and
 * the fragment's current audio message, with 0 for both imgDes and from.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.content.Intent;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.utils.BitmapLoader;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.home.activity.PreviewCameraImageActivity;

/**
 * 预览图片任务
 *
 */
final class PreviewImageTask extends BitmapLoader {

    final QuestionFragment fragment;

    final LoadingProgressDialog dialog;

    final String filePath;

    PreviewImageTask(QuestionFragment fragment, LoadingProgressDialog dialog, String filePath) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.filePath = filePath;
    }

    @Override
    public final void onLoadStart() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        Intent intent = new Intent(PrediagnosisContext.getContext(), PreviewCameraImageActivity.class);
        intent.putExtra("filepath", this.filePath);
        intent.putExtra("imgDes", 0);
        intent.putExtra("diagnoseInfo", new DiagnoseInfo());
        intent.putExtra("audioMessage", this.fragment.audioMessage);
        intent.putExtra("from", 0);
        // The activity is started from the PrediagnosisContext context rather than from the
        // fragment, and starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PrediagnosisContext.getContext().startActivity(intent);
    }

}
