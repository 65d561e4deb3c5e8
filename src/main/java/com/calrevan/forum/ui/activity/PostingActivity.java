/*
 * Screen for writing a new forum thread with an optional picture. The send area runs submitPost,
 * which checks the title and content and uploads them, plus imageFile when it is set, to the
 * new-thread endpoint; PostingRequestCallback then reports the outcome. The add-picture view opens
 * a camera-or-gallery dialog, and onActivityResult handles request code 103 for the camera photo
 * and 261 for a gallery pick. A gallery pick is copied to tempImagePath, and
 * PostingImageLoadCallback then sets imageFile and shows the preview. The delete button calls
 * resetPicPanel, so at send time imageFile alone decides whether a picture goes with the post.
 */
package com.calrevan.forum.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.forum.R;
import com.calrevan.utils.FileUtil;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import eku.framework.http.HttpClient2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布贴子
 */
public class PostingActivity extends SwipeBackActivity {

    private TextView titleView;
    private RelativeLayout leftLayout;
    private TextView leftTextView;
    private RelativeLayout rightLayout;
    private TextView rightTextView;

    private EditText titleEdit;
    private EditText contentEdit;
    View picPanel;
    View addPicPanel;
    ImageView picImageView;
    private View addPicView;
    /**
     * Fixed for the life of the activity, because it is built once at field initialization from
     * the current millisecond time. Every gallery pick is copied to this one path, so a new pick
     * overwrites the copy from the previous one.
     */
    String tempImagePath = StoragePaths.FORUM_DIR + System.currentTimeMillis() + ".jpg";
    /**
     * Set by CameraOptionClickListener just before the camera starts. It is saved and restored
     * with instance state, so the photo can still be located if the activity is recreated while
     * the camera app is in front.
     */
    String filePath;//拍照的图片文件名


    private String fid;

    private AppSettings settings;

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * Picture uploaded with the post; null sends the post without one. For gallery picks it is set
     * by PostingImageLoadCallback once the copy exists, and resetPicPanel clears it.
     */
    File imageFile;
    /**
     * Filled from the gallery result and may stay null when the media lookup finds no path; an
     * empty value skips the copy entirely.
     */
    private String picPath;// 相册图片路径
    /**
     * Progress shown while a camera photo loads; the gallery branch uses its own local dialog
     * instead.
     */
    LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_posting_activity_layout);

        leftTextView = (TextView) findViewById(R.id.left_text);
        rightTextView = (TextView) findViewById(R.id.right_text);

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(PostingBackClickListener.create(this));
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightLayout.setOnClickListener(PostingSendClickListener.create(this));

        titleView = (TextView) findViewById(R.id.common_title_name);
        titleView.setText("发帖");

        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setText("返回");
        rightTextView.setText("发送");

        titleEdit = (EditText) findViewById(R.id.et_posting_title);
        contentEdit = (EditText) findViewById(R.id.et_posting_content);
        picPanel = findViewById(R.id.pic_panel);
        addPicPanel = findViewById(R.id.add_pic_panel);
        picImageView = (ImageView) findViewById(R.id.pic_imageview);
        addPicView = findViewById(R.id.add_pic_view);
        addPicView.setOnClickListener(PostingPickImageClickListener.create(this));
        picPanel.setVisibility(View.GONE);
        findViewById(R.id.ib_delete_pic).setOnClickListener(PostingDeletePicClickListener.create(this));
        // Sent unchanged as the fid field of the upload; if the intent lacks the extra it stays
        // null.
        fid = getIntent().getStringExtra("fid");
        settings = AppSettings.getInstance();

        imageLoader = ImageLoader.getInstance();
        // Previews are stretched exactly to the image view, decoded as RGB_565 and drawn with an
        // 8-pixel corner radius; these options are read by PostingImageLoadCallback.
        displayOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
                .displayer(new RoundedBitmapDisplayer(8))
                .build();

    }

    /**
     * Uploads only when both title and content are non-empty; otherwise it picks one of three
     * toasts: title missing, content missing, or both missing. The upload sends fid, subject and
     * message as form fields. With a picture it adds one file under the key imgFile; without one,
     * both arrays stay null.
     */
    final void submitPost() {
        // A null Editable counts the same as empty text, so the checks below treat both alike.
        if (titleEdit.getText() == null || contentEdit.getText() == null || StringUtils.isEmpty(titleEdit.getText().toString()) || StringUtils.isEmpty(contentEdit.getText().toString())) {
            if ((titleEdit.getText() == null || StringUtils.isEmpty(titleEdit.getText().toString())) && contentEdit.getText() != null && !StringUtils.isEmpty(contentEdit.getText().toString())) {
                Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
            } else if (titleEdit.getText() != null && !StringUtils.isEmpty(titleEdit.getText().toString()) && (contentEdit.getText() == null || StringUtils.isEmpty(contentEdit.getText().toString()))) {
                Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "请填写标题和内容", Toast.LENGTH_SHORT).show();
            }
        } else {
            String fid = this.fid;
            String subject = titleEdit.getText().toString();
            String message = contentEdit.getText().toString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("fid", fid);
            params.put("subject", subject);
            params.put("message", message);
            File[] imgFiles = null;
            String[] keys = null;
            if (imageFile != null) {
                imgFiles = new File[1];
                keys = new String[1];
                imgFiles[0] = imageFile;
                keys[0] = "imgFile";
            }
            // The screen stays open during the request; PostingRequestCallback closes it only when
            // the response code is 0.
            HttpClient2.getInstance().upload(null, "/forum/new_thread.json", imgFiles, keys, params, new PostingRequestCallback(this));
        }
    }

    /**
     * Hides the soft keyboard first so it does not cover the dialog, then shows a dialog with
     * camera and gallery options. Each option listener gets the dialog; the camera listener
     * dismisses it after starting the capture.
     */
    final void showPickImageDialog() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        final AlertDialog dialog = (new AlertDialog.Builder(this)).create();

        View view = (this).getLayoutInflater().inflate(R.layout.choose_get_imge_type_dialog, null);

        TextView labelGallery = (TextView) view.findViewById(R.id.tv_take_image_gallery);

        TextView labelCamera = (TextView) view.findViewById(R.id.tv_take_image_camera);
        labelCamera.setOnClickListener(new CameraOptionClickListener(this, dialog));
        labelGallery.setOnClickListener(new GalleryOptionClickListener(this, dialog));
        dialog.show();
        // The custom layout is set only after show, when the dialog's window has its own content,
        // so this view replaces that content instead of being replaced by it.
        dialog.getWindow().setContentView(view);
    }

    /**
     * Returns the screen to the add-picture state, clears the preview bitmap and drops the picked
     * file, so the post is sent without it.
     */
    final void resetPicPanel() {
        picPanel.setVisibility(View.GONE);
        addPicPanel.setVisibility(View.VISIBLE);
        picImageView.setImageBitmap(null);
        imageFile = null;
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera file name is saved; picPath and imageFile are not kept across
        // recreation.
        if (!TextUtils.isEmpty(filePath)) {
            outState.putString("filePath", filePath);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Gives null when nothing was saved, which matches the state before any photo was taken.
        filePath = savedInstanceState.getString("filePath");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly on key down, without asking about unsent text, and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so any picture already attached stays in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 261: // 相册
                    // With no data nothing happens; data without a URI shows the empty-gallery
                    // toast below.
                    if (data != null) {
                        Uri contentData = data.getData();
                        if (contentData != null) {
                            String scheme = contentData.getScheme();
                            // A file URI already carries the filesystem path, so no query is
                            // needed.
                            if ("file".equals(scheme)) {
                                picPath = contentData.getPath();
                            } else {
                                // On KitKat and later, documents-provider URIs end in type:id. The
                                // part after the colon is matched against _id in the media table
                                // to get the DATA path; for example, a last segment of image:42
                                // gives id 42.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "com.android.providers.media.documents".equals(contentData.getAuthority())) {
                                    String wholeID = contentData.getLastPathSegment();
                                    String id = wholeID.split(":")[1];
                                    String[] column = {MediaStore.Images.Media.DATA};
                                    // Queries the internal media table when external storage is
                                    // not mounted, and the external one otherwise.
                                    Uri contentUri = !Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.INTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    Cursor cursor = getContentResolver().query(contentUri, column, "_id=?",
                                            new String[]{id}, null);
                                    String imagePath = null;
                                    if (cursor.moveToFirst()) {
                                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                        imagePath = cursor.getString(columnIndex);
                                    }
                                    if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                    }
                                    picPath = imagePath;
                                } else {
                                    // Other content URIs are queried directly for their DATA
                                    // column. A null cursor gives index -1, and a missing column
                                    // or an empty cursor leaves the path null.
                                    Cursor cursor = getContentResolver().query(contentData, null, null, null, null);
                                    int column_index = cursor != null ? cursor.getColumnIndex(MediaStore.Images.Media.DATA) : -1;
                                    String imagePath = null;
                                    if (column_index >= 0 && cursor.moveToFirst()) {
                                        imagePath = cursor.getString(column_index);
                                    }
                                    if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                    }
                                    picPath = imagePath;
                                }
                            }
                            // The picture is copied to tempImagePath and the copy is what gets
                            // shown and uploaded. A copy left by an earlier pick is deleted first;
                            // if the new copy does not exist, the progress is dismissed, the
                            // picture panel is reset and a toast is shown.
                            if (!StringUtils.isEmpty(picPath)) {
                                final LoadingProgressDialog progress = new LoadingProgressDialog(this);
                                progress.show();
                                File file = new File(picPath);
                                File dst = new File(tempImagePath);
                                // Deleting first means the exists check below reflects only this
                                // copy, not a file left by an earlier pick.
                                dst.delete();
                                FileUtil.copyFile(file, dst);
                                if (dst.exists()) {
                                    PostingImageLoadCallback callback = new PostingImageLoadCallback(this, progress);
                                    // The callback, not this method, sets imageFile, closes the
                                    // progress and swaps in the preview.
                                    callback.loadBitmap(tempImagePath, 100);
                                } else {
                                    progress.dismiss();
                                    resetPicPanel();
                                    Toast.makeText(getApplicationContext(), "读取相册图片失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(this, "相册图片为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;


                case 103: // 拍照
                    // Unlike the gallery branch, this progress dialog is kept in the field, and
                    // the callback gets only the path.
                    progressDialog = new LoadingProgressDialog(this);
                    // filePath comes from CameraOptionClickListener, or from restored instance
                    // state if the activity was recreated, giving FORUM_DIR followed by
                    // <millis>.jpg.
                    String dest = StoragePaths.FORUM_DIR + filePath;
                    PostingCameraImageCallback imageLoadCallback = new PostingCameraImageCallback(this, dest);
                    progressDialog.show();
                    imageLoadCallback.loadBitmap(dest, 100);
                    break;
            }
        }
    }
}
