/*
 * Lets the user write a new forum thread with a subject, content and an optional image, then sends
 * it to /forum/new_thread.json with the forum id it was opened with. The image path starts at the
 * add-image dialog, whose take-photo and album listeners launch other activities; their results
 * return to onActivityResult by request code. There, codes 100 and 101 pass the picked URI to a
 * crop step (102), 102 saves the cropped bitmap under AppConfig.picDir plus filePath and
 * compresses it, 103 compresses a captured file after reading its rotation, and 261 resolves an
 * album URI to a file path, copies it into tempImagePath and compresses the copy. The helper
 * compressors and listeners get this activity, and imageFile, when set at send time, goes in as
 * the imgFile parameter. filePath is saved and restored across recreation so a capture or crop
 * result can still find its file.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.utils.DepartmentUtil;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.ImageCropIntents;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.calrevan.client.ui.manager.LoginChecker;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 发帖界面
 *
 */
public class PostingActivity extends SwipeBackActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView backText;
    private TextView sendText;
    private RelativeLayout backLayout;
    private RelativeLayout sendLayout;

    private EditText subjectEdit;
    private EditText contentEdit;

    /**
     * Read from the "fid" string extra and sent as-is as the fid parameter.
     */
    private String forumId;
    private AppConfig2 userManager;

    View imageLayout;
    View addImageLayout;
    ImageView imagePreview;

    private View addImageButton;

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * Attached to the post request whenever it is non-null; the remove button and a failed album
     * copy set it back to null.
     */
    File imageFile;
    Bitmap bitmap;
    private String picturePath;
    /**
     * Computed once per instance from the current time, for example cacheDir plus
     * "1700000000000.jpg", so the album copy of one screen instance always overwrites the same
     * file.
     */
    String tempImagePath = AppConfig.cacheDir + System.currentTimeMillis() + ".jpg";
    String filePath; //图片文件名，界面重建时恢复
    /**
     * Created and shown for the camera result (code 103) before compression starts.
     */
    LoadingDialog progressDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Codes 100 and 101 are handled the same way: the returned URI is sent to a crop
                // activity whose result comes back as code 102.
                case 100:
                    if (data != null) {
                        Uri uri = data.getData();
                        startActivityForResult(ImageCropIntents.createCropIntent(uri),
                                102);
                    }
                    break;
                case 101: {
                    if (data != null) {
                        Uri uri = data.getData();
                        startActivityForResult(ImageCropIntents.createCropIntent(uri),
                                102);
                    }
                    break;
                }
                // The cropped image arrives as a Bitmap in the "data" extra; it is written to
                // picDir plus filePath, then compressed from that path with rotation 0.
                case 102:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            //裁剪后的图片
                            Bitmap bitmap = bundle.getParcelable("data");
                            FileUtils.saveBitmap(AppConfig.picDir, filePath, bitmap);
                            CroppedImageCompressor compressor = new CroppedImageCompressor(this);
                            compressor.compressImg(AppConfig.picDir + filePath, this, 0);
                        }
                    }
                    break;
                // This case reads no intent data: the captured image is expected at picDir plus
                // filePath, and its stored rotation is read so compression can account for it.
                case 103: {
                    progressDialog = new LoadingDialog(this);
                    String bitImgPath = AppConfig.picDir + filePath;
                    DepartmentUtil depart = new CapturedImageCompressor(this, bitImgPath);
                    progressDialog.show();
                    int degree = depart.readPictureDegree(bitImgPath);//图片是否旋转过
                    depart.compressImg(bitImgPath, this, degree);
                    break;
                }
                case 261://相册图片
                    if (data != null) {
                        Uri originalUri = data.getData();
                        if (originalUri == null) {
                            Toast.makeText(this, "相册图片为空", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        String newUrl = null;


                        // On KitKat and later, a documents-provider URI ends in a segment such as
                        // "image:57"; the part after the colon, "57", is the MediaStore _ID to
                        // look up.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                                && "com.android.providers.media.documents".equals(originalUri.getAuthority())) {
                            String id = originalUri.getLastPathSegment().split(":")[1];
                            final String[] imageColumns = {MediaStore.Images.Media.DATA};
                            final String imageOrderBy = null;
                            Uri uri;
                            Cursor imageCursor;
                            // The internal image store is queried when external storage is not
                            // mounted, the external one otherwise.
                            if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                                uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                                imageCursor = getContentResolver().query(uri, imageColumns,
                                        MediaStore.Images.Media._ID + "=" + id, null, imageOrderBy);
                            } else {
                                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                imageCursor = getContentResolver().query(uri, imageColumns,
                                        MediaStore.Images.Media._ID + "=" + id, null, imageOrderBy);
                            }

                            // Only the first matching row is read; with no rows newUrl stays null.
                            int columnIndex = 0;
                            if (imageCursor.moveToFirst()) {
                                columnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                newUrl = imageCursor.getString(columnIndex);
                            }
                            if (imageCursor != null && !imageCursor.isClosed()) {
                                imageCursor.close();
                            }
                        } else {
                            // Other URIs are queried directly, and the DATA column may be missing
                            // (index -1), so the path is read only when the column exists.
                            ContentResolver resolver = getContentResolver();
                            Cursor cursor = resolver.query(originalUri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                int columnIndex2 = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                if (columnIndex2 >= 0) {
                                    newUrl = cursor.getString(columnIndex2);
                                }
                            }
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                        picturePath = newUrl;

                        // An empty or null path ends the case without a message.
                        if (!StringUtils.isEmpty(picturePath)) {
                            //显示加载框
                            LoadingDialog loadingDialog = new LoadingDialog(this);
                            loadingDialog.show();

                            //复制图片文件
                            File imageFile = new File(picturePath);
                            File newFile = new File(tempImagePath);
                            newFile.delete();
                            FileUtils.copyFile(imageFile, newFile);
                            //判断复制成功与否
                            if (newFile.exists()) {
                                AlbumImageCompressor depart = new AlbumImageCompressor(this, loadingDialog);//直接压缩
                                depart.compressImg(tempImagePath, this, 0, 100);
                            } else {
                                // When the copy fails, the preview is reset to the no-image state
                                // so a stale image cannot be sent.
                                loadingDialog.dismiss();
                                imageLayout.setVisibility(View.GONE);
                                addImageLayout.setVisibility(View.VISIBLE);
                                imagePreview.setImageBitmap(null);
                                this.imageFile = null;
                                Toast.makeText(EkuApplication.context, "读取相册图片失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightTopBtn:
                //判断用户状态
                if (AppConfig2.isLoggedIn()) {
                    // A request goes out only when both subject and content are non-empty;
                    // otherwise one toast names what is missing: both empty gives one message, and
                    // a filled subject with empty content gives "请填写内容".
                    if (subjectEdit.getText() != null
                            && contentEdit.getText() != null
                            && !StringUtils.isEmpty(subjectEdit.getText().toString())
                            && !StringUtils.isEmpty(contentEdit.getText().toString())) {
                        String fid = forumId;
                        String subject = subjectEdit.getText().toString();
                        String message = contentEdit.getText().toString();

                        RequestParams query = new RequestParams();
                        query.put("fid", fid);
                        query.put("subject", subject);
                        query.put("message", message);
                        if (imageFile != null) {
                            // If the image file cannot be opened, the exception is only logged and
                            // the thread is still sent without an image.
                            try {
                                query.put("imgFile", imageFile);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        ApiClient.get("/forum/new_thread.json", query, new NewThreadResponseHandler(this));
                    } else if ((subjectEdit.getText() == null
                            || StringUtils.isEmpty(subjectEdit.getText().toString()))
                            && (contentEdit.getText() == null
                            || StringUtils.isEmpty(contentEdit.getText().toString()))) {
                        Toast.makeText(PostingActivity.this, "请填写标题和内容",
                                Toast.LENGTH_SHORT).show();
                    } else if (subjectEdit.getText() == null
                            || StringUtils.isEmpty(subjectEdit.getText().toString())) {

                        Toast.makeText(PostingActivity.this, "请填写标题",
                                Toast.LENGTH_SHORT).show();
                    } else if (contentEdit.getText() == null
                            || StringUtils.isEmpty(contentEdit.getText().toString())) {

                        Toast.makeText(PostingActivity.this, "请填写内容",
                                Toast.LENGTH_SHORT).show();
                    }


                } else {
                    LoginChecker.reset();
                    LoginChecker.check(this);
                }
                break;

            case R.id.leftTopBtn:
                finish();
                break;

            case R.id.removeImageButton:
                // Returns the layout to the no-image state and drops the file, so the next send
                // carries no imgFile.
                imageLayout.setVisibility(View.GONE);
                addImageLayout.setVisibility(View.VISIBLE);
                imagePreview.setImageBitmap(null);
                imageFile = null;
                break;

            case R.id.addImageButton: {
                // The photo-source dialog's two listeners receive the dialog so they can close it
                // when chosen.
                final AlertDialog ad = new AlertDialog.Builder(this).create();
                View photoAlbumDialog = getLayoutInflater().inflate(R.layout.activity_photo, null);
                TextView takePhotos = (TextView) photoAlbumDialog.findViewById(R.id.takePhotos);
                TextView photoAlbum = (TextView) photoAlbumDialog.findViewById(R.id.photoAlbum);

                // 拍照
                takePhotos.setOnClickListener(new TakePhotoClickListener(this, ad));

                // 相册
                photoAlbum.setOnClickListener(new PhotoAlbumClickListener(this, ad));

                // The custom layout is set on the window only after show(), because an AlertDialog
                // installs its own content when it is first shown and would replace anything set
                // earlier.
                ad.show();
                ad.getWindow().setContentView(photoAlbumDialog);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posting);

        // Replaces the action bar with the blue layout that holds the back, send and title views
        // looked up below.
        setActionBarLayout(R.layout.view_actionbar_blue);

        backText = (TextView) findViewById(R.id.leftTopBtnText);
        sendText = (TextView) findViewById(R.id.rightTopBtnText);
        backLayout = (RelativeLayout) findViewById(R.id.leftTopBtn);
        sendLayout = (RelativeLayout) findViewById(R.id.rightTopBtn);
        titleView = (TextView) findViewById(R.id.topbarTitle);
        titleView.setText("发表主题");

        backText.setVisibility(View.VISIBLE);
        backText.setText("返回");
        sendText.setText("发送");

        subjectEdit = (EditText) findViewById(R.id.subjectEdit);
        contentEdit = (EditText) findViewById(R.id.contentEdit);

        imageLayout = findViewById(R.id.imagePreviewLayout);
        addImageLayout = findViewById(R.id.addImageLayout);
        imagePreview = (ImageView) findViewById(R.id.imagePreview);

        addImageButton = findViewById(R.id.addImageButton);
        addImageButton.setOnClickListener(this);

        // The preview starts hidden; only the add-image layout is visible until an image is
        // chosen.
        imageLayout.setVisibility(View.GONE);

        backLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        findViewById(R.id.removeImageButton).setOnClickListener(this);
        forumId = getIntent().getStringExtra("fid");
        userManager = AppConfig2.getInstance();

        imageLoader = ImageLoader.getInstance();
        // Images loaded with these options are cached in memory, decoded as RGB_565, stretched to
        // the view size and drawn with corners rounded by 8 pixels.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(8)).build();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        // A key absent from the bundle leaves filePath null, which happens when it was empty at
        // save time.
        filePath = savedInstanceState.getString("filePath");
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // filePath is saved only when non-empty, so a capture or crop result arriving after
        // recreation can locate its file.
        if (!TextUtils.isEmpty(filePath)) {
            outState.putString("filePath", filePath);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key closes the screen without setting a result, like the top-left button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
