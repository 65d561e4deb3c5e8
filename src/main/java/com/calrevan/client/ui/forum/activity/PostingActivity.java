/*
 * Lets a logged-in user compose a new forum thread with a subject, a message and an optional
 * picture, then posts it to /forum/new_thread.json. onCreate binds the views and registers this
 * activity as the click listener. onClick then closes the screen, validates and sends the form,
 * opens the picture-source dialog, or clears the chosen picture. Picture choices come back through
 * onActivityResult, keyed by request code: 100 and 101 forward the returned URI to a crop intent,
 * 102 saves and compresses the cropped bitmap, 103 compresses a camera file, and 261 resolves a
 * gallery URI to a path and compresses a copy of it. imageFile is read by the send branch, and
 * savedFilePath is the one field carried across recreation.
 */
package com.calrevan.client.ui.forum.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.http.ApiClient;
import com.calrevan.client.ui.manager.LoginManager;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.ImageCompressor;
import com.calrevan.client.utils.IntentUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Handles its own clicks, so every view registered in onCreate needs a matching case in the switch
 * on view id in onClick.
 */
public class PostingActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Read from the "fid" intent extra and sent unchanged as the "fid" parameter; getStringExtra
     * gives null when the caller omits it.
     */
    private String forumId;
    private EditText subjectEdit, messageEdit;

    private AppConfig2 appSession;

    private RelativeLayout sendLayout, backLayout;
    private TextView title, backTextView, sendTextView;

    View imageHint, imageContainer;
    ImageView imagePreview;
    private View addImageButton;

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    /**
     * Picture sent as "imgFile"; when null the thread is posted as text only. The cancel button
     * and the failed gallery copy both reset it to null.
     */
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_postthread);
        setActionBarLayout(R.layout.actionbar_forum_thread);

        backTextView = (TextView) findViewById(R.id.backTextView);
        sendTextView = (TextView) findViewById(R.id.sendTextView);
        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        sendLayout = (RelativeLayout) findViewById(R.id.sendLayout);
        title = (TextView) findViewById(R.id.actionbartitle);
        title.setText("发表主题");
        backTextView.setVisibility(View.VISIBLE);
        backTextView.setText("返回");
        sendTextView.setText("发送");
        subjectEdit = (EditText) findViewById(R.id.subjectEdit);
        messageEdit = (EditText) findViewById(R.id.messageEdit);
        imageHint = findViewById(R.id.topic_image_hint);
        imageContainer = findViewById(R.id.topic_image_container);
        imagePreview = (ImageView) findViewById(R.id.imagePreview1);
        addImageButton = findViewById(R.id.topic_add_image);
        addImageButton.setOnClickListener(this);
        // The picture hint starts hidden; the cancel case and the failed-copy branch return the
        // views to this same state.
        imageHint.setVisibility(View.GONE);

        backLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        findViewById(R.id.imageCancel1).setOnClickListener(this);

        forumId = getIntent().getStringExtra("fid");
        appSession = AppConfig2.getInstance();
        imageLoader = ImageLoader.getInstance();
        // Preview options: exact stretched scaling, RGB_565 bitmaps at 2 bytes per pixel instead
        // of the 4 of ARGB_8888, and corners rounded with radius 8.
        displayOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).displayer(new RoundedBitmapDisplayer(8)).build();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                PostingActivity.this.finish();
                break;
            case R.id.sendLayout:
                // When the user is not logged in, the login flow starts and the form is left as
                // typed.
                boolean isLogin = AppConfig2.isLogin();
                if (isLogin) {
                    // Sending needs both fields non-empty as judged by StringUtils.isEmpty.
                    // Otherwise the branches below pick a toast by which field is missing: a
                    // subject with no message asks for the content, a message with no subject asks
                    // for the title, and neither asks for both.
                    if (subjectEdit.getText() != null && messageEdit.getText() != null &&
                            !StringUtils.isEmpty(subjectEdit.getText().toString()) && !StringUtils.isEmpty(messageEdit.getText().toString())) {
                        String fid = forumId;
                        String subject = subjectEdit.getText().toString();
                        String message = messageEdit.getText().toString();
                        RequestParams params = new RequestParams();
                        params.put("fid", fid);
                        params.put("subject", subject);
                        params.put("message", message);
                        // If put throws FileNotFoundException, only a stack trace is printed and
                        // the request below still goes out without the picture.
                        if (imageFile != null) {
                            try {
                                params.put("imgFile", imageFile);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        ApiClient.post("/forum/new_thread.json", params, new SendThreadCallback(PostingActivity.this));
                    } else if ((subjectEdit.getText() != null && !StringUtils.isEmpty(subjectEdit.getText().toString())) && (messageEdit.getText() == null || StringUtils.isEmpty(messageEdit.getText().toString()))) {
                        Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
                    } else if ((subjectEdit.getText() == null || StringUtils.isEmpty(subjectEdit.getText().toString())) && (messageEdit.getText() != null && !StringUtils.isEmpty(messageEdit.getText().toString()))) {
                        Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "请填写标题和内容", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LoginManager.init();
                    LoginManager.startLogin(this);
                }
                break;
            case R.id.topic_add_image:
                // The custom dialog_pic layout is set on the dialog's window after show(). The
                // camera entry gets a CancelDialogListener and the gallery entry a
                // ConfirmDialogListener, each built from this activity and the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(PostingActivity.this).create();
                LayoutInflater inflater = getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_pic, null);
                TextView tv_camera = (TextView) dialogView.findViewById(R.id.tv_camera);
                TextView tv_gallery = (TextView) dialogView.findViewById(R.id.tv_grallery);
                tv_camera.setOnClickListener(new CancelDialogListener(PostingActivity.this, dialog));
                tv_gallery.setOnClickListener(new ConfirmDialogListener(PostingActivity.this, dialog));
                dialog.show();
                dialog.getWindow().setContentView(dialogView);
                break;
            // This resets the preview views and drops imageFile, so the post is sent without it.
            case R.id.imageCancel1:
                imageHint.setVisibility(View.GONE);
                imageContainer.setVisibility(View.VISIBLE);
                imagePreview.setImageBitmap(null);
                imageFile = null;
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty savedFilePath is written under "filePath". A restore then sets the
        // field to null when nothing was saved, because Bundle.getString returns null for a
        // missing key.
        if (!TextUtils.isEmpty(savedFilePath)) {
            outState.putString("filePath",savedFilePath);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces whatever savedFilePath held, so the crop and camera cases after recreation use
        // the saved name.
        savedFilePath = savedInstanceState.getString("filePath");
    }

    /**
     * The back key closes this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of BACK is consumed; every other key, and BACK's key-up, goes to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            PostingActivity.this.finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Filesystem path resolved from the gallery URI in case 261. It is reset to null before each
     * lookup, so a failed query leaves no path from an earlier pick.
     */
    private String selectedPath;
    /**
     * Built once per activity instance as storageDir + current millis + ".jpg". Every gallery pick
     * in this instance therefore targets the same file, and the gallery branch deletes the old
     * copy before copying again.
     */
    String tempImagePath = AppConfig.storageDir + System.currentTimeMillis() + ".jpg";
    /**
     * Name relative to AppConfig.storageDir, joined with it by the crop (102) and camera (103)
     * cases; it is the only value written to the instance-state bundle.
     */
    String savedFilePath;
    /**
     * Created anew and shown for each camera result (103) before compression starts.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so any picture chosen earlier stays selected.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Requests 100 and 101 both send the returned URI to the crop activity, whose
                // result returns as request 102; a null data intent does nothing.
                case 100:
                    if (data != null) {
                        startActivityForResult(IntentUtils.createCropIntent(data.getData()), 102);
                    }
                    break;
                case 101:
                    if (data != null) {
                        startActivityForResult(IntentUtils.createCropIntent(data.getData()), 102);
                    }
                    break;
                case 102:
                    if (data != null) {
                        // The cropped bitmap arrives in the "data" extra. It is written as
                        // storageDir + savedFilePath, and that same joined path is compressed with
                        // rotation 0.
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap photo = extras.getParcelable("data");
                            FileUtils.saveBitmap(AppConfig.storageDir, savedFilePath, photo);
                            ImageCompressor imageCompressor = new CropCompressTask(this);
                            String compressPath = AppConfig.storageDir + savedFilePath;
                            imageCompressor.compressImg(compressPath, this, 0);
                        }
                    }
                    break;
                // 照相
                case 103:
                    loadingDialog = new LoadingDialog(this);
                    // The camera file is read back from storageDir + savedFilePath. The rotation
                    // passed to compressImg is the one readPictureDegree reports for that same
                    // file.
                    String compressPath = AppConfig.storageDir + savedFilePath;
                    ImageCompressor imageCompressor = new CameraCompressTask(this, compressPath);
                    loadingDialog.show();
                    imageCompressor.compressImg(compressPath, this, imageCompressor.readPictureDegree(compressPath));
                    break;
                case 261:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage == null) {
                            Toast.makeText(this, "相册图片为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // 4.4及以上系统使用这种方法处理照片
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "com.android.providers.media.documents".equals(selectedImage.getAuthority())) {
                                // A documents-provider URI ends in a segment of the form type:id;
                                // for example "image:42" splits into "image" and "42", and "42" is
                                // then looked up by _ID.
                                String wholeID = selectedImage.getLastPathSegment();

                                String id = wholeID.split(":")[1];

                                String[] column = {MediaStore.Images.Media.DATA};

                                String sel = MediaStore.Images.Media._ID + "=?";

                                // Queries external media when storage is mounted and internal
                                // media otherwise, asking only for the DATA column.
                                Uri uriExternal = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;

                                Cursor cursor = this.getContentResolver().query(uriExternal,
                                        column, sel, new String[]{id}, null);
                                selectedPath = null;
                                if (cursor.moveToFirst()) {
                                    selectedPath = cursor.getString(cursor
                                            .getColumnIndex(MediaStore.Images.Media.DATA));
                                }
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            } else {
                                // Other URIs are queried directly for the DATA column.
                                // A provider that does not offer that column yields no path.
                                Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                                selectedPath = null;
                                if (cursor != null) {
                                    try {
                                        int column_index = cursor
                                                .getColumnIndex(MediaStore.Images.Media.DATA);
                                        if (column_index >= 0 && cursor.moveToFirst()) {
                                            selectedPath = cursor.getString(column_index);
                                        }
                                    } finally {
                                        cursor.close();
                                    }
                                }
                            }
                            // A null or empty path skips the rest: no dialog, no toast and no
                            // change to the current picture.
                            if (!StringUtils.isEmpty(selectedPath)) {
                                final LoadingDialog progressDialog = new LoadingDialog(PostingActivity.this);
                                progressDialog.show();
                                // The source is copied to tempImagePath, so compression works on
                                // the copy and the user's gallery file is left as it is.
                                File sourceFile = new File(selectedPath);
                                File destFile = new File(tempImagePath);
                                destFile.delete();
                                FileUtils.copyFile(sourceFile, destFile);
                                // A missing destination file is taken as a failed copy: the dialog
                                // is closed, the picture is dropped and the user is told the read
                                // failed.
                                if (destFile.exists()) {
                                    // The progress dialog is handed to GalleryCompressTask; this
                                    // method itself dismisses it only in the failed-copy branch.
                                    ImageCompressor imageCompressor1 = new GalleryCompressTask(PostingActivity.this, progressDialog);
                                    imageCompressor1.compressImg(tempImagePath, PostingActivity.this, 0, 100);
                                } else {
                                    progressDialog.dismiss();
                                    imageHint.setVisibility(View.GONE);
                                    imageContainer.setVisibility(View.VISIBLE);
                                    imagePreview.setImageBitmap(null);
                                    imageFile = null;
                                    Toast.makeText(EkuApplication.context, "读取相册图片失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
