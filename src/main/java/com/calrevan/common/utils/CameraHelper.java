/*
 * Drives image capture with the system camera. prepareCapture picks a new JPEG path under the temp
 * directory, saves it to shared preferences and builds the capture intent, and startCapture then
 * launches that intent for a result with the code from getRequestCode. After the result arrives,
 * takePhoto or takePhotoWithAudio shows a loading dialog and hands the path to a BitmapLoader
 * subclass that opens the preview screen. takePhoto reads the path from this instance's field,
 * while takePhotoWithAudio reads it from preferences and clears it there.
 */
package com.calrevan.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.view.LoadingProgressDialog;

import java.io.File;

public final class CameraHelper {

  private int requestCode = 0x75;//camera

  private Intent captureIntent;

  String photoPath;

  public void prepareCapture() {

    // The millisecond timestamp gives each call its own file name.
    photoPath = StoragePaths.TEMP_DIR + System.currentTimeMillis() + ".jpg";

    // Persisting the path lets takePhotoWithAudio recover it from preferences even on a
    // CameraHelper whose photoPath field was never set.
    SharedPreferences sharedPreferences = AppEnvironment.getContext().getSharedPreferences("camera2", Context.MODE_MULTI_PROCESS);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("photo_path",photoPath);
    editor.apply();

    captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    File f = new File(photoPath);
    // Creates the temp directory so the camera app can write the file named by EXTRA_OUTPUT.
    if (!f.exists()) {
      f.getParentFile().mkdirs();
    }
    Uri photoUri = Uri.fromFile(f);
    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
  }

  /**
   * Must follow prepareCapture, which builds captureIntent; a failed launch only shows a toast.
   */
  public void startCapture(Activity activity) {
    try {
      activity.startActivityForResult(captureIntent, requestCode);
    } catch (Exception e) {
      Toast.makeText(activity, "拍照失败", Toast.LENGTH_SHORT).show();
    }
  }


  public String getPhotoPath() {
    return photoPath;
  }

  /**
   * Holds the latest loader, and each takePhoto or takePhotoWithAudio call replaces it.
   */
  private BitmapLoader callback;

  public void takePhoto(final Activity activity, final DiagnoseInfo diagnoseInfo) {
    try {
      LoadingProgressDialog dlg = new LoadingProgressDialog(activity);
      dlg.show();
      callback = new CapturePhotoCallback(this,dlg, diagnoseInfo, activity);
      callback.loadBitmap(photoPath, 100);
    } catch (Exception e) {
      Toast.makeText(activity, "拍照失败", Toast.LENGTH_SHORT).show();
    }
  }

  public void takePhotoWithAudio(final Activity activity, final DiagnoseInfo diagnoseInfo, final PhotoChooserDialog dialog, final AudioMessage audioMessage) {
    try {
      SharedPreferences sharedPreferences = AppEnvironment.getContext().getSharedPreferences("camera2", Context.MODE_MULTI_PROCESS);
      // The path is empty when none was stored; the key is then reset so that a later call does
      // not pick up the same path again.
      String path= sharedPreferences.getString("photo_path","");
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString("photo_path","");
      editor.apply();
      LoadingProgressDialog dlg = new LoadingProgressDialog(activity);
      dlg.show();
      callback = new CaptureAudioPhotoCallback(this,dlg, path, diagnoseInfo, audioMessage, activity);
      callback.loadBitmap(path, 100);
    } catch (Exception e) {
      e.printStackTrace();
      if(dialog!=null){
        dialog.dismissDialog();
      }
      ToastUtils.showToast("拍照失败");
    }
  }
  public int getRequestCode() {
    return requestCode;
  }

  public void setPhotoPath(String photoPath) {
    this.photoPath = photoPath;
  }

}
