/*
 * Handles loading of a captured photo. On load start it closes the progress dialog and opens
 * PreviewCameraImageActivity with the activity's photo path and diagnosis info. On load complete
 * it shows an error toast chosen by the URI scheme and closes the dialog.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.net.Uri;

import com.calrevan.common.utils.BitmapLoader;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.prediagnosis.R;

/**
 * 拍照以后保存
 *
 */
final class PhotoCaptureCallback extends BitmapLoader {
  final TalkActivity            activity;
  final LoadingProgressDialog dialog;
  final Uri           uri;

  @Override
  public final void onLoadStart() {
    // The dialog may be null here, so it is checked before dismissing.
    if (dialog != null) {
      dialog.dismiss();
    }
    Intent intent = new Intent(activity, PreviewCameraImageActivity.class);
    intent.putExtra("filepath", activity.photoPath);
    intent.putExtra("imgDes", 0);
    intent.putExtra("diagnoseInfo", activity.diagnoseInfo);
    intent.putExtra("from", 1);
    activity.startActivity(intent);
  }

  @Override
  public final void onLoadComplete() {
    // A file URI gets the select-a-correct-image message. Any other scheme, such as content, gets
    // the photo-failure message.
    if ("file".equals(uri.getScheme())) {
      ToastUtils.showToastResId(R.string.please_select_correct_img);
    } else {
      ToastUtils.showToastResId(R.string.photograph_failure);
    }
    dialog.dismiss();
  }

  PhotoCaptureCallback(TalkActivity activity, LoadingProgressDialog dialog, Uri uri) {
    super();
    this.activity = activity;
    this.dialog = dialog;
    this.uri = uri;
  }

}
