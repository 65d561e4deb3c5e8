/*
 * Runs the photo step of a diagnosis: it starts the camera through CameraHelper, then turns
 * camera, crop and gallery results into an image file. Camera results go to the CameraCompat's
 * fixNewWay, along with the width, height and audioMessage taken from the starting intent. Crop
 * results are saved as a bitmap under CROP_IMAGE_DIR and opened in PreviewCameraImageActivity
 * together with diagnoseInfo. Gallery results are resolved to a real file path, copied to
 * photoPath and handed to ImageCompressCallback2. Any result other than RESULT_OK closes the
 * activity.
 */
package com.calrevan.client.ui.diagnose.activity;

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
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.CameraHelper;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.IntentUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.TaskRunner;
import com.calrevan.client.views.LoadingDialog;

import java.io.File;
import java.util.List;

/**
 * 拍照界面
 */
public class TransparentTakingPhotoActivity extends EkuActivity {

    private CameraHelper cameraHelper;
    private int width;
    private int height;
    private String imagePath;
    DiagnoseInfo diagnoseInfo;
    /**
     * The path is fixed when the activity is constructed, so every gallery copy made by this
     * instance goes to the same file name.
     */
    final String photoPath = AppConfig.IMAGE_DIR + System.currentTimeMillis() + ".jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TaskRunner.execute(new PhotoTaskRunnable(this));


        diagnoseInfo = new DiagnoseInfo();
        cameraHelper = new CameraHelper();
        // The camera is started only on a fresh launch, so recreating the activity from saved
        // state does not open it again.
        if (savedInstanceState == null) {
            cameraHelper.start(this);
        }


        Intent intent = getIntent();
        // Both values default to 0 when the extras are absent, and they are only passed on to
        // fixNewWay.
        width = intent.getIntExtra("width", 0);
        height = intent.getIntExtra("height", 0);


        audioMessage = (AudioMessage) intent.getSerializableExtra("audioMessage");

        // This records the current process id under "pID" in the "camera2" preferences. commit
        // writes it synchronously before onCreate returns.
        SharedPreferences sharedPreferences = getSharedPreferences("camera2", 4);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("pID", android.os.Process.myPid());
        editor.commit();
    }

    public static void killOtherProcesses(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            String procName = appProcess.processName;
            if (!procName.contains("com.calrevan.client")) {
                am.killBackgroundProcesses(procName);
            }
        }
    }


    AudioMessage audioMessage;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate only tests the saved bundle for null and never reads this key.
        outState.putBoolean("isDestroy", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, including a cancelled camera, crop or gallery request, finishes the
        // activity without looking at the request code.
        if (Activity.RESULT_OK != resultCode) {
            finish();
        } else {
            // The camera request code is checked before the switch, and the switch still runs
            // afterwards. Its cases use the fixed codes 100, 101, 102 and 105.
            if (requestCode == cameraHelper.getCameraCompat().getRequestCode()) {
                cameraHelper.getCameraCompat().fixNewWay(this, diagnoseInfo, cameraHelper, width, height, audioMessage);
            }
            switch (requestCode) {
                // Codes 100 and 101 both forward the returned image URI to the crop screen, whose
                // result comes back as 102.
                case 100:
                    startActivityForResult(IntentUtils.getCropIntent(data.getData()), 102);
                    break;

                case 101:
                    startActivityForResult(IntentUtils.getCropIntent(data.getData()), 102);
                    break;

                case 102:

                    // The crop result carries its bitmap in the "data" extra. With no extras,
                    // nothing is saved or opened.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        //获取裁减后的图片并显示
                        Bitmap bitmap = extras.getParcelable("data");
                        FileUtils.saveBitmap(AppConfig.CROP_IMAGE_DIR, cameraHelper.getPhotoName(), bitmap);

                        File outPutFile = new File(AppConfig.CROP_IMAGE_DIR, cameraHelper.getPhotoName());
                        // The preview opens only if saving actually produced the file.
                        if (outPutFile.exists()) {
                            Intent intent2 = new Intent(this, PreviewCameraImageActivity.class);
                            intent2.putExtra("filepath", AppConfig.CROP_IMAGE_DIR + cameraHelper.getPhotoName());
                            intent2.putExtra("imgDes", 0);
                            intent2.putExtra("diagnoseInfo",diagnoseInfo);
                            startActivity(intent2);
                        }
                    }

                    break;

                case 105:
                    // A gallery result without data shows the failure toast and leaves the
                    // activity open.
                    if (null == data) {
                        Toast.makeText(EkuApplication.context, "读取相册图片失败", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String absolutePath = null;
                    Uri uri = data.getData();

                    if (null != uri) {
                        // A file URI already holds the path, while content URIs need the provider
                        // queries below.
                        if ("file".equals(uri.getScheme())) {
                            absolutePath = uri.getPath();
                        } else {

                            // content 开头的 URI 不能直接获取真实路径，需要从返回的 uri 中查询出真实路径
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "com.android.providers.media.documents".equals(uri.getAuthority())) {
                                // The document id has the form type:id. The part after the colon
                                // is the media row id, used as the _ID selection argument.
                                String docId = uri.getLastPathSegment();//获得image:577
                                docId = docId.split(":")[1];//获得 577，选择首位[0]就是image

                                // External Storage 没有挂载时使用 INTERNAL_CONTENT_URI
                                Uri localUri = !Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.INTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                                String imageColumn = MediaStore.Images.Media.DATA;
                                String selection = BaseColumns._ID + "=?";

                                // Only the DATA column is requested, and the cursor is closed
                                // whether or not a row was found.
                                Cursor cursor = getContentResolver().query(localUri, new String[]{imageColumn}, selection, new String[]{docId}, null);
                                if (null != cursor && cursor.moveToFirst()) {
                                    int imgPathIndex = cursor.getColumnIndex(imageColumn);
                                    absolutePath = cursor.getString(imgPathIndex);
                                }

                                if (null != cursor && !cursor.isClosed()) {
                                    cursor.close();
                                }

                            } else {// 获取到的URI不是系统默认多媒体数据库地址，需继续查找

                                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                                if (null == cursor) {
                                    absolutePath = null;

                                } else {
                                    // Is -1 if the provider has no DATA
                                    // column.
                                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                                    // Without a DATA column or a first row the path stays null,
                                    // which later leads to the failure toast.
                                    if (null != cursor && column_index >= 0 && cursor.moveToFirst()) {
                                        absolutePath = cursor.getString(column_index);
                                    } else {
                                        absolutePath = null;
                                    }
                                    if (null != cursor && !cursor.isClosed()) {
                                        cursor.close();
                                    }
                                }


                            }

                        }
                    } else {
                        // A null URI leaves the switch with no message and keeps the activity
                        // open.
                        break;
                    }

                    imagePath = absolutePath;

                    // An empty path only shows the toast. Unlike a failed copy, it does not finish
                    // the activity.
                    if (!StringUtils.isEmpty(imagePath)) {
                        final LoadingDialog  mDialog = new LoadingDialog(this);
                        mDialog.show();

                        File from = new File(imagePath);
                        File toFile = new File(photoPath);

                        // The picked file is copied so that compression is given the copy at
                        // photoPath rather than the gallery file.
                        FileUtils.copyFile(from, toFile);

                        if (toFile.exists()) {
                            // The loading dialog and URI go to the callback. Here the dialog is
                            // dismissed only in the failure branch.
                            new ImageCompressCallback2(this, mDialog, uri).compressImgNew(photoPath, this, 0, 100);
                        } else {
                            mDialog.dismiss();
                            Toast.makeText(EkuApplication.context, "读取相册图片失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } else {
                        Toast.makeText(EkuApplication.context, "读取相册图片失败", Toast.LENGTH_SHORT).show();
                    }
                    break;


            }

            // This runs for every OK result, including after a case breaks early, and never for
            // non-OK results, which finish instead.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
