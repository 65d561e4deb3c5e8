/*
 * Finishes the plain capture flow: on BitmapLoader's onLoadStart hook it closes the loading dialog
 * and opens the camera-image preview route with the photo path and diagnosis info. Unlike the
 * audio variant, it sends no audio extra, sets no new-task flag and leaves the activity running.
 */
package com.calrevan.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

final class CapturePhotoCallback extends BitmapLoader {

  final CameraHelper owner;
  final LoadingProgressDialog dialog;
  final DiagnoseInfo diagnoseInfo;
  final Activity activity;

  CapturePhotoCallback(CameraHelper cameraHelper, LoadingProgressDialog dlg, DiagnoseInfo info, Activity act) {
    owner = cameraHelper;
    dialog = dlg;
    diagnoseInfo = info;
    activity = act;
  }

  @Override
  public final void onLoadStart() {
    dialog.dismiss();
    Intent intent = new Intent();
    // Reads the owner's photoPath at the moment the hook runs, so it sees the value last set by
    // prepareCapture or setPhotoPath.
    intent.putExtra("filepath", owner.photoPath);
    intent.putExtra("imgDes", 0);
    intent.putExtra("diagnoseInfo", diagnoseInfo);
    intent.putExtra("from", 1);
    UrlRouter.create(activity).openWithIntent(RouteUrls.previewCameraImageUrl, intent);
  }

}
