/*
 * Drives a system-camera photo. initconfiguration picks a timestamped JPEG path, stores it in the
 * camera2 shared preferences and builds a capture intent aimed at it; invoke then launches that
 * intent. Afterwards display or fixNewWay compresses the photo behind a loading dialog and, from
 * the compressor's dispose callback, opens PreviewCameraImageActivity with the path and
 * DiagnoseInfo. display uses this instance's path, while fixNewWay reads the stored preference
 * instead.
 */
package com.calrevan.client.coreflow.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.prediagnosis.home.activity.PreviewCameraImageActivity;
import com.calrevan.client.utils.CameraHelper;
import com.calrevan.client.utils.ImageCompressor;
import com.calrevan.client.views.LoadingDialog;

import java.io.File;

public class SystemPhoto {

	private Intent intent;
	String photo_path;
	/**
	 * Passed to startActivityForResult, so a result handler should compare against getRequestCode.
	 */
	private int requestCode = 117;
	private ImageCompressor imageUtils;

	
	public void initconfiguration() {
		photo_path = AppConfig.PHOTO_DIR+System.currentTimeMillis()+".jpg";
		// commit writes synchronously, so the path is saved before the camera opens; fixNewWay
		// later reads it from this key rather than from the field.
		SharedPreferences sp = EkuApplication.appContext.getSharedPreferences("camera2", Context.MODE_MULTI_PROCESS);
		Editor editor = sp.edit();
		editor.putString("photo_path", photo_path);
		editor.commit();
		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File photo = new File(photo_path.toString());
		// Creates any missing parent directories so the output location exists when the capture
		// intent is used.
		if (!photo.exists()) {
			photo.getParentFile().mkdirs();
		}
		Uri uri = Uri.fromFile(photo);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	}
	
	/**
	 * Needs initconfiguration first, since intent stays null until then. Any launch exception,
	 * such as no camera app being available, shows a toast.
	 */
	public void invoke(Activity activity) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(activity,"拍照失败",Toast.LENGTH_SHORT).show();
		}
	}
	
	public String getPath(){
		return photo_path;
	}

	/**
	 * Compresses the file at photo_path, so initconfiguration or setPath must have run on this
	 * instance first. On an exception the dialog is dismissed and a toast is shown.
	 */
	public void display(final Activity activity, final DiagnoseInfo info) {
		LoadingDialog shownDialog = null;
		try {
			final LoadingDialog progressDialog = new LoadingDialog(activity );
			shownDialog = progressDialog;
	    	progressDialog.show();
	    	imageUtils = new ImageCompressor() {
				
				@Override
				public void dispose() {
					progressDialog.dismiss();
					Intent intent =new Intent(activity,PreviewCameraImageActivity.class);
					intent.putExtra("filepath", photo_path);
					intent.putExtra("imgDes", 0);
					intent.putExtra("diagnoseInfo", info);
					intent.putExtra("from", 1);
					activity.startActivity(intent);
				}
			};
			imageUtils.compressImg(photo_path, activity, 0,100);
		} catch (Exception e) {
			if (shownDialog != null) {
				shownDialog.dismiss();
			}
			Toast.makeText(activity,"拍照失败",Toast.LENGTH_SHORT).show();
		}
	}

	public void fixNewWay(final Activity activity, final DiagnoseInfo info, CameraHelper cameraHelper, int width, int height, final AudioMessage message) {
		LoadingDialog shownDialog = null;
		try {
			SharedPreferences sp = EkuApplication.appContext.getSharedPreferences("camera2", Context.MODE_MULTI_PROCESS);
			// Reads the saved path, defaulting to an empty string, then blanks the key so a later
			// call cannot pick up the same photo again.
			final String photoPath = sp.getString("photo_path", "");
			Editor editor = sp.edit();
			editor.putString("photo_path", "");
			editor.commit();
			final LoadingDialog progressDialog = new LoadingDialog(activity );
			shownDialog = progressDialog;
	    	progressDialog.show();
	    	imageUtils = new ImageCompressor() {
				
				@Override
				public void dispose() {
					progressDialog.dismiss();
					Intent intent =new Intent(EkuApplication.appContext,PreviewCameraImageActivity.class);
					intent.putExtra("filepath", photoPath);
					intent.putExtra("imgDes", 0);
					intent.putExtra("diagnoseInfo", info);
					intent.putExtra("audioMessage", message);
					intent.putExtra("from", 0);
					// Required because the activity is started from the application context, not
					// from an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					EkuApplication.appContext.startActivity(intent);
					if (activity!= null) {
						activity.finish();
					}
				}
			};
			imageUtils.compressImg(photoPath, 0,100,width,height);
		} catch (Exception e) {
			e.printStackTrace();
			if (shownDialog != null) {
				shownDialog.dismiss();
			}
			if (cameraHelper!= null) {
				cameraHelper.reset();
			}
			Toast.makeText(EkuApplication.appContext,"拍照失败",Toast.LENGTH_SHORT).show();
		}
	}

	public String getFilePath() {
		return photo_path;
	}

	/**
	 * setFilePath and setPath both write photo_path, just as getPath and getFilePath both read it.
	 */
	public void setFilePath(String filePath) {
		photo_path = filePath;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setPath(String filePath) {
		photo_path = filePath;
	}


}
