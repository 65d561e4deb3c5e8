/*
 * Result callback for a bitmap load started by TransparentTakingPhotoActivity. The success hook
 * forwards the temp photo path, diagnosis info and audio message to the preview screen. The
 * failure hook picks a toast from the image URI's scheme. Both dismiss the shared progress dialog
 * and finish the capturing activity.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.net.Uri;

import com.calrevan.common.utils.BitmapLoader;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.LoadingProgressDialog;

/**
 * 图片处理结果回调：成功时进入预览界面，失败时提示并关闭界面
 */
final class PhotoProcessTask extends BitmapLoader {

    final TransparentTakingPhotoActivity activity;

    final Uri imageUri;

    final LoadingProgressDialog dialog;

    PhotoProcessTask(TransparentTakingPhotoActivity activity,
                            LoadingProgressDialog dialog,
                            Uri imageUri) {

        this.activity = activity;
        this.dialog = dialog;
        this.imageUri = imageUri;
    }

    @Override
    public void onLoadStart() {
        dialog.dismiss();//关闭进度条
        Intent intent = new Intent(activity, PreviewCameraImageActivity.class);
        intent.putExtra("filepath", activity.tempPhotoPath);
        intent.putExtra("imgDes", 0);
        intent.putExtra("diagnoseInfo", activity.diagnoseInfo);
        intent.putExtra("audioMessage", activity.audioMessage);
        activity.startActivity(intent);
        // Finishing right after startActivity leaves the preview on top, with the capturing screen
        // removed from the back stack.
        activity.finish();
    }

    @Override
    public void onLoadComplete() {
        // A URI with the file scheme gets the first message; any other scheme, including content,
        // gets the second. A null scheme also takes the second branch, because the comparison puts
        // the constant first.
        if ("file".equals(imageUri.getScheme())) {
            ToastUtils.showToast("请选择正确的图片");
        } else {
            ToastUtils.showToast("拍照失败");
        }
        // The dialog is dismissed after the toast, and on both branches, before the activity
        // closes.
        dialog.dismiss();//关闭进度条
        activity.finish();
    }
}
