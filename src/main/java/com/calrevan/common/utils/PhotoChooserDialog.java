/*
 * Shows a dialog offering camera or gallery as the image source and forwards the choice. The
 * camera path goes through this object's own CameraHelper, and the gallery path starts a picker
 * with request code 105. The listener classes call back into takePhoto, pickFromGallery and
 * onBackKey, which all use the dialog created by show, so show must run first. Results arrive in
 * the given activity's onActivityResult, where getPhotoHelper and getPhotoPath give access to the
 * capture path.
 */
package com.calrevan.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.calrevan.common.R;

public final class PhotoChooserDialog {
  private CameraHelper photoHelper = new CameraHelper();
  private Activity activity;

  public String getPhotoPath() {
    return photoHelper.getPhotoPath();
  }

  public void setPhotoPath(String photoPath) {
    photoHelper.setPhotoPath(photoPath);
  }

  /**
   * The activity field is null until show has run.
   */
  public void finishActivity() {
    activity.finish();
  }

  private AlertDialog dialog;

  public void show(final Activity act, final int type) {
    dialog = new AlertDialog.Builder(act).create();
    this.activity = act;

    View v = act.getLayoutInflater().inflate(R.layout.choose_get_imge_type_dialog, null);
    TextView gallery = (TextView) v.findViewById(R.id.tv_take_image_gallery);
    TextView camera = (TextView) v.findViewById(R.id.tv_take_image_camera);
    dialog.setCanceledOnTouchOutside(false);
    camera.setOnClickListener(TakePhotoClickListener.of(this, act));
    gallery.setOnClickListener(PickPictureClickListener.of(this, act));
    dialog.setOnKeyListener(BackKeyListener.of(this, type, act));
    dialog.show();
    // The custom view is set after show because AlertDialog installs its own layout when first
    // shown, and that layout would replace a content view set earlier.
    dialog.getWindow().setContentView(v);
  }

  final void takePhoto(Activity act) {
    dialog.dismiss();
    // prepareCapture has to run first, since it builds the intent that startCapture launches.
    photoHelper.prepareCapture();
    photoHelper.startCapture(act);
  }

  final void pickFromGallery(Activity act) {
    dialog.dismiss();
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    act.startActivityForResult(
        Intent.createChooser(intent, "Select Picture"),
        105);

  }

  final boolean onBackKey(int type, Activity act) {
    dialog.dismiss();
    // Type 2 only closes the dialog, while every other type also finishes the activity; returning
    // true marks the key event as consumed.
    if (type != 2) {
      act.finish();
    }
    return true;
  }

  public CameraHelper getPhotoHelper() {
    return photoHelper;
  }

  /**
   * Does nothing if show was never called or the dialog is already hidden.
   */
  public void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

}
