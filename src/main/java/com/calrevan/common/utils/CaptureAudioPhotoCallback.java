/*
 * Finishes the capture flow that carries an audio message. When BitmapLoader's onLoadStart hook
 * runs, it closes the loading dialog, opens the camera-image preview route with the photo path,
 * diagnosis info and audio message as extras, and finishes the launching activity. The path is the
 * one CameraHelper read from preferences and passed in, not CameraHelper's own field.
 */
package com.calrevan.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

final class CaptureAudioPhotoCallback extends BitmapLoader {

  final CameraHelper owner;
  final LoadingProgressDialog dialog;
  final String photoPath;
  final DiagnoseInfo diagnoseInfo;
  final AudioMessage audioMessage;
  final Activity activity;
  CaptureAudioPhotoCallback(CameraHelper cameraHelper, LoadingProgressDialog dlg, String path, DiagnoseInfo info,AudioMessage msg,  Activity act) {
    owner = cameraHelper;
    dialog = dlg;
    photoPath = path;
    diagnoseInfo = info;
    audioMessage = msg;
    activity = act;
  }

  @Override
  public final void onLoadStart() {
    dialog.dismiss();
    Intent intent = new Intent();
    intent.putExtra("filepath", photoPath);
    intent.putExtra("imgDes", 0);
    intent.putExtra("diagnoseInfo", diagnoseInfo);
    intent.putExtra("audioMessage", audioMessage);
    // The value 0 sets this flow's extras apart from those of CapturePhotoCallback, which sends 1.
    intent.putExtra("from", 0);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    UrlRouter.create(activity).openWithIntent(RouteUrls.previewCameraImageUrl, intent);
    if (activity != null) {
      activity.finish();
    }
  }
}
