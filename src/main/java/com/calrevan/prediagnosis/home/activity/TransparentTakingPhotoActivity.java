/*
 * Runs a photo-capture flow: a fresh start opens a PhotoChooserDialog, stores the process id in
 * shared preferences, and waits for the chosen source to return. Camera results go to the
 * chooser's photo helper together with the DiagnoseInfo and any AudioMessage passed in the
 * launching intent. Gallery results (request 105) are resolved to a file path, copied to a temp
 * file and handed to PhotoProcessTask. DiagnoseInfo is kept across recreation through the
 * saved-instance bundle.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.utils.PhotoChooserDialog;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.utils.FileUtil;
import com.calrevan.utils.StringUtils;

import java.io.File;

public class TransparentTakingPhotoActivity extends EkuActivity {

    private String selectedImagePath;
    //拍照工具
    private PhotoChooserDialog cameraHelper;
    /**
     * Computed once per instance, so a recreated activity gets a different timestamped name; it is
     * the copy target for gallery images.
     */
    final String tempPhotoPath = StoragePaths.TEMP_DIR + System.currentTimeMillis() + ".jpg";
    DiagnoseInfo diagnoseInfo;
    AudioMessage audioMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diagnoseInfo = new DiagnoseInfo();
        cameraHelper = new PhotoChooserDialog();
        // Skipping the chooser on restore avoids opening a second picker while the result of the
        // first is still pending.
        if(savedInstanceState == null)
        {
            cameraHelper.show(this,1);
        }
        //其他页面跳转过来的带声音的消息
        audioMessage = (AudioMessage) getIntent().getSerializableExtra("audioMessage");
        // The pid goes into the "camera2" preferences under "pID" in multi-process mode; apply()
        // writes it asynchronously.
        int pp = android.os.Process.myPid();
        SharedPreferences preferences = getSharedPreferences("camera2",MODE_MULTI_PROCESS);
        //储存
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("pID",pp);
        editor.apply();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDestroy", true);
        outState.putSerializable("diangnoseinfo",diagnoseInfo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the restored object replaces the empty DiagnoseInfo created
        // there.
        diagnoseInfo = (DiagnoseInfo) savedInstanceState.getSerializable("diangnoseinfo");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result for any request closes the activity before the camera or
        // gallery handling runs.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        //拍照处理
        if (requestCode == cameraHelper.getPhotoHelper().getRequestCode()) {
            // audioMessage is whatever the launching intent carried under "audioMessage", so it
            // may be null here.
            cameraHelper.getPhotoHelper().takePhotoWithAudio(this,diagnoseInfo, cameraHelper,audioMessage);
        }
        switch (requestCode) {
            case 105:
                if(data != null) {
                    Uri uri = data.getData();
                    if(uri != null){
                        // A file-scheme URI already holds the path; other schemes go through the
                        // media query below.
                        if ("file".equals(uri.getScheme())) {
                            selectedImagePath = uri.getPath();
                        } else {
                            selectedImagePath = getRealPathFromUri(this, uri);
                        }
                        if( StringUtils.isEmpty(selectedImagePath)){
                            ToastUtils.showToast("读取相册图片失败");
                        } else {
                            final LoadingProgressDialog progressDialog = new LoadingProgressDialog(this);
                            progressDialog.show();
                            File sourceFile = new File(selectedImagePath);
                            File temFile = new File(tempPhotoPath);
                            // The existence check after the copy decides success, so processing
                            // always reads the temp copy, never the picked file itself.
                            FileUtil.copyFile(sourceFile,temFile);
                            if(temFile.exists()){
                                // The original URI travels with the temp path so the task can
                                // refer back to the picked image.
                                new PhotoProcessTask(TransparentTakingPhotoActivity.this,progressDialog,uri).loadBitmap(tempPhotoPath, 100);
                            } else {
                                progressDialog.dismiss();
                                ToastUtils.showToast("读取相册图片失败");
                                // Only this copy-failure path finishes the activity; a null intent
                                // or URI below just shows the toast and leaves it open.
                                finish();
                            }
                        }
                    } else{
                        ToastUtils.showToast("读取相册图片失败");
                    }
                } else{
                    ToastUtils.showToast("读取相册图片失败");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resolves a content URI to a filesystem path via the DATA column, returning null when no row
     * or column is found or the query throws IllegalArgumentException.
     */
    private String getRealPathFromUri(Context context, Uri contentUri) {
        String result = null;
        Cursor cursor = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "com.android.providers.media.documents".equals(contentUri.getAuthority())) {

                // For the media documents provider the last segment has the form "type:id", so
                // "image:42" gives id 42, which is matched against the MediaStore image _ID.
                String wholeID = contentUri.getLastPathSegment();
                String id = wholeID.split(":")[1];
                String[] column = {MediaStore.Images.Media.DATA};
                Uri u;
                // Queries the external image table when storage is mounted and the internal table
                // otherwise.
                if(Environment.getExternalStorageState().equalsIgnoreCase(
                        Environment.MEDIA_MOUNTED)) {
                    u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else {
                    u = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                }
                cursor = getContentResolver().query(u, column, MediaStore.Images.Media._ID + "=" + id, null, null);
                if (cursor != null) {
                    if(cursor.moveToFirst()){
                        result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    try {
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    } catch (IllegalArgumentException e1) {
                        // ignored
                    }
                }
            } else {
                // Any other URI is queried directly, reading DATA from the provider's own columns.
                cursor = context.getContentResolver().query(contentUri, null, null, null, null);

                if (cursor != null) {
                    // idx is -1 when the provider has no DATA column, and the result stays null.
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if(idx >= 0 && cursor.moveToFirst()){
                        result = cursor.getString(idx);
                    }
                    try {
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    } catch (IllegalArgumentException e1) {
                        // ignored
                    }
                }
            }
        } catch (IllegalArgumentException ex) {
            // A null result makes the caller show the read-failure toast instead of copying.
            result = null;
        }
        return result;
    }
}
