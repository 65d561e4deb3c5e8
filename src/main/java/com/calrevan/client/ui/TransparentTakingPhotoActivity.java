/*
 * Handles results for picking, shooting and cropping an image. Any non-OK result finishes the
 * activity. A camera result goes to CameraHelper's fixNewWay. Codes 100 and 101 lead to a crop
 * whose result returns as 102, which saves the bitmap and opens PreviewCameraImageActivity. Code
 * 105 resolves a gallery URI to a file path, copies the file to photoFilePath and compresses it.
 * onCreate stores the process id in multi-process shared preferences.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.utils.CameraHelper;
import com.calrevan.client.utils.DeviceUtils;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.ImageCropIntents;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.LoadingDialog;

import java.io.File;
import java.util.List;

public class TransparentTakingPhotoActivity extends EkuActivity {

    private CameraHelper cameraHelper;

    DiagnoseInfo diagnoseInfo;

    /**
     * Computed once when the instance is created from the current time in milliseconds, so every
     * gallery pick in one instance is copied to the same file name.
     */
    final String photoFilePath = AppConfig.ALBUM_IMAGE_DIR + System.currentTimeMillis() + ".jpg";

    private int imageWidth;

    private int imageHeight;

    private String picturePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result ends the activity, so it is not left waiting with nothing
        // pending.
        if (resultCode != Activity.RESULT_OK) {
            finish();
        } else {
            // The camera's request code is tested before the switch. If it equals one of the cases
            // below, both the camera step and that case run.
            if (requestCode == cameraHelper.getCamera().getRequestCode()) {
                cameraHelper.getCamera().fixNewWay(this,diagnoseInfo,cameraHelper,imageWidth,imageHeight);
            }
            switch (requestCode) {
                // Codes 100 and 101 both pass the returned image URI into a crop intent, and its
                // result comes back as request code 102. data.getData() must be non-null here.
                case 100:
                    Intent cropIntent1 = ImageCropIntents.createCropIntent(data.getData());
                    startActivityForResult(cropIntent1, 102);
                    break;
                case 101:
                    Intent intent = ImageCropIntents.createCropIntent(data.getData());
                    startActivityForResult(intent, 102);
                    break;
                case 102:
                    // The cropped bitmap arrives in the "data" extra. It is written under
                    // cameraHelper's photo file name, and the preview opens only if that file
                    // exists afterwards.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        FileUtils.saveBitmap(AppConfig.CAMERA_IMAGE_DIR, cameraHelper.getPhotoFileName(), photo);
                        File file = new File(AppConfig.CAMERA_IMAGE_DIR, cameraHelper.getPhotoFileName());
                        if (file.exists()) {
                            Intent intent1 = new Intent(this, PreviewCameraImageActivity.class);
                            intent1.putExtra("filepath", AppConfig.CAMERA_IMAGE_DIR + cameraHelper.getPhotoFileName());
                            intent1.putExtra("imgDes", 0);
                            intent1.putExtra("diagnoseInfo", diagnoseInfo);
                            startActivity(intent1);
                        }
                    }

                    break;
                case 105:
                    Uri uri = data.getData();
                    if (uri != null) {
                        // From KitKat on, the picker can return a media-documents URI whose last
                        // path segment is "type:id". For "image:42", the id is "42", and it
                        // becomes the _ID selection for the MediaStore query.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "com.android.providers.media.documents".equals(uri.getAuthority())) {
                            // 如果是document类型的uri，则通过document id处理
                            String docId = uri.getLastPathSegment();
                            String id = docId.split(":")[1]; // 解析出数字格式的id
                            String selection = MediaStore.Images.Media._ID + "=" + id;
                            String[] projection = {MediaStore.Images.Media.DATA};
                            // Queries the external image store when storage is mounted, otherwise
                            // the internal one.
                            Uri contentUri = Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState()) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                            Cursor cursor = getContentResolver().query(contentUri, projection, selection, null, null);
                            // picturePath is null when the cursor is null or has no rows.
                            picturePath = cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        } else {
                            // Other URIs are queried directly. column_index is -1 when the cursor
                            // is null or has no DATA column, and picturePath then stays null.
                            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                            int column_index = cursor != null ? cursor.getColumnIndex(MediaStore.Images.Media.DATA) : -1;
                            picturePath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                        // When no path was found, nothing is copied and no dialog is shown.
                        if (!StringUtils.isEmpty(picturePath)) {
                            final LoadingDialog loadingDialog = new LoadingDialog(this);
                            loadingDialog.show();
                            // Compression works on a copy at photoFilePath, not on the picked
                            // original. The dialog stays up until ImageCompressCallback2 handles
                            // it.
                            File oldFile = new File(picturePath);
                            File newFile = new File(photoFilePath);
                            FileUtils.copyFile(oldFile, newFile);
                            if (newFile.exists()) {
                                ImageCompressCallback2 imageCompressCallback2 = new ImageCompressCallback2(this, loadingDialog);
                                imageCompressCallback2.compressImg(photoFilePath, this, 0, 100);
                            } else {
                                // If the copy did not produce a file, the dialog is closed and the
                                // activity finishes. The toast uses the application context
                                // because this activity is finishing.
                                loadingDialog.dismiss();
                                this.finish();
                                Toast.makeText(EkuApplication.context, "读取相册图片失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Calls killBackgroundProcesses for every running process whose name does not contain
     * "com.calrevan.client".
     */
    public static void killBackgroundAppProcesses(Context context) {

        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();

        // Names are matched by substring, so this app's own process and any ":"-suffixed
        // sub-processes whose names contain the package string are skipped.
        for (ActivityManager.RunningAppProcessInfo runningProcess : mList) {
            String processName = runningProcess.processName;
            if (processName.contains("com.calrevan.client")) {
                continue;
            }

            mActivityManager.killBackgroundProcesses(processName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The DeviceUtils callback holds this activity.
        DeviceUtils.setCallback(new DeviceCallback(this));

        // Starts as an empty DiagnoseInfo. This same instance is passed to fixNewWay and to the
        // preview screen.
        diagnoseInfo = new DiagnoseInfo();
        cameraHelper = new CameraHelper();
        cameraHelper.attach(this);

        Intent intent = getIntent();
        // Width and height default to 0 when absent; both are passed through to fixNewWay.
        imageWidth = intent.getIntExtra("width",0);
        imageHeight = intent.getIntExtra("height",0);
        // 存在多个进程中
        SharedPreferences.Editor localEditor = getSharedPreferences("camera",Context.MODE_MULTI_PROCESS).edit();
        localEditor.putInt("pID",android.os.Process.myPid());
        localEditor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


}
