/*
 * Lets a logged-in user reply to a forum thread with text and an optional picture, posting to
 * /forum/post.json. onCreate reads the thread id, reply position and reply name from the intent.
 * When a Message extra is present, it immediately posts that message's id to /message/read.json.
 * onClick closes the screen, validates and sends the reply, opens the picture-source dialog or
 * clears the picture. Picker, crop and camera results return through onActivityResult by request
 * code, and selectedPath is the one field kept across recreation.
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

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.Message;
import com.calrevan.client.http.ApiClient;
import com.calrevan.client.ui.manager.LoginManager;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.ImageCompressor;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.IntentUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Handles its own clicks; onClick switches on the view id, so each view registered in onCreate
 * needs a case there.
 */
public class ReplyActivtiy extends SwipeBackActivity implements View.OnClickListener {

    private EditText contentEdit;

    /**
     * Thread id from the "postId" extra, 0 when the extra is missing; sent as the "tid" parameter
     * through String.valueOf.
     */
    private Long postId;
    /**
     * From the "replyPosition" extra with 0 as default. A value of 0 omits the parameter, while
     * for example 5 is sent as "5".
     */
    private int replyPosition;
    /**
     * Shown in the title after the reply prefix and four spaces.
     */
    private String replyName;

    private AppConfig2 appSession;

    private TextView title, backTextView, sendTextView;
    private RelativeLayout sendLayout, backLayout;

    View imageHint, imageContainer;
    ImageView imagePreview;
    private View addImageButton;

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    /**
     * In the gallery case this is set to the copied temp file before compression runs. It is sent
     * as "imgFile" when non-null and cleared by the cancel button.
     */
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_topic_reply);
        setActionBarLayout(R.layout.actionbar_forum_thread);

        postId = getIntent().getLongExtra("postId", 0);
        replyPosition = getIntent().getIntExtra("replyPosition", 0);
        replyName = getIntent().getStringExtra("replyName");

        backTextView = (TextView) findViewById(R.id.backTextView);
        sendTextView = (TextView) findViewById(R.id.sendTextView);
        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        sendLayout = (RelativeLayout) findViewById(R.id.sendLayout);
        title = (TextView) findViewById(R.id.actionbartitle);
        title.setText("回复    " + replyName);
        backTextView.setVisibility(View.VISIBLE);
        backTextView.setText("返回");
        sendTextView.setText("发送");

        backLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.replyEdit);
        imageHint = findViewById(R.id.topic_image_hint);
        imageContainer = findViewById(R.id.topic_image_container);
        imagePreview = (ImageView) findViewById(R.id.imagePreview1);
        addImageButton = findViewById(R.id.topic_add_image);
        addImageButton.setOnClickListener(this);
        imageHint.setVisibility(View.GONE);
        findViewById(R.id.imageCancel1).setOnClickListener(this);
        getIntent().getLongExtra("postId", 0);
        // When the caller passes a Message, its id is posted as a string to /message/read.json as
        // soon as the screen is created, before the user acts.
        Message message = (Message) getIntent().getSerializableExtra("Message");
        if (message != null) {
            long id = message.getId();
            RequestParams params = new RequestParams();
            params.put("id", String.valueOf(id));
            ApiClient.post("/message/read.json", params, new ReadMessageCallback2(this));
        }
        appSession = AppConfig2.getInstance();
        imageLoader = ImageLoader.getInstance();
        // Rounded-corner display options with radius 8, taken from the factory rather than built
        // inline.
        displayOptions = ImageOptionsFactory.roundedOptions(8);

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                ReplyActivtiy.this.finish();
                break;
            case R.id.sendLayout:
                boolean isLogin = AppConfig2.isLogin();
                if (isLogin) {
                    // Only the reply text is required; the picture is optional.
                    if (contentEdit.getText() != null && !StringUtils.isEmpty(contentEdit.getText().toString())) {
                        Long tid = postId;
                        int position = replyPosition;
                        String content = contentEdit.getText().toString();
                        RequestParams params = new RequestParams();
                        params.put("tid", String.valueOf(tid));
                        if (position != 0) {
                            params.put("replyPosition", String.valueOf(position));
                        }
                        params.put("message", content);
                        // A FileNotFoundException here only prints a stack trace, and the reply is
                        // still posted without the picture.
                        if (imageFile != null) {
                            try {
                                params.put("imgFile", imageFile);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        ApiClient.post("/forum/post.json", params, new PostReplyCallback(this));
                    } else {
                        Toast.makeText(ReplyActivtiy.this, "回复的内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LoginManager.init();
                    LoginManager.startLogin(this);
                }
                break;
            // 打开图片
            case R.id.topic_add_image:
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                // A tap outside the picker dialog closes it. The custom dialog_pic layout is set
                // on the window after show(), and the camera and gallery entries get their own
                // listeners built from this activity and the dialog.
                dialog.setCanceledOnTouchOutside(true);
                LayoutInflater inflater = getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_pic, null);
                TextView tv_camera = (TextView) dialogView.findViewById(R.id.tv_camera);
                TextView tv_gallery = (TextView) dialogView.findViewById(R.id.tv_grallery);
                tv_camera.setOnClickListener(new CancelDialogListener2(this, dialog));
                tv_gallery.setOnClickListener(new ConfirmDialogListener2(this, dialog));
                dialog.show();
                dialog.getWindow().setContentView(dialogView);
                break;
            case R.id.imageCancel1:
                // With imageFile null, the send branch leaves out "imgFile". The preview views
                // return to their empty state.
                imageFile = null;
                imageHint.setVisibility(View.GONE);
                imageContainer.setVisibility(View.VISIBLE);
                imagePreview.setImageBitmap(null);
                break;

        }
    }

    /**
     * The back key closes this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of BACK is consumed and closes the screen; other keys go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            ReplyActivtiy.this.finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped, so an already chosen picture stays in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Requests 100 and 101 both pass the returned URI to the crop activity, which
                // answers as request 102; a null data intent does nothing.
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
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The cropped bitmap from the "data" extra is saved as storageDir +
                            // selectedPath, and that joined path is compressed with rotation 0.
                            Bitmap photo = extras.getParcelable("data");
                            FileUtils.saveBitmap(AppConfig.storageDir, selectedPath, photo);
                            ImageCompressor imageCompressor = new ReplyCompressTask2(this);
                            String compressPath = AppConfig.storageDir + selectedPath;
                            imageCompressor.compressImg(compressPath, this, 0);
                        }
                    }
                    break;
                // 照相
                case 103:
                    loadingDialog = new LoadingDialog(this);
                    // The camera file at storageDir + selectedPath is compressed with the rotation
                    // readPictureDegree reports for it. The dialog is a field and is shown before
                    // compression starts.
                    String compressPath = AppConfig.storageDir + selectedPath;
                    ImageCompressor imageCompressor = new ReplyCompressTask3(this, compressPath);
                    loadingDialog.show();
                    imageCompressor.compressImg(compressPath, this, imageCompressor.readPictureDegree(compressPath));
                    break;
                // 相冊
                case 261:
                    // The progress dialog is shown and handed to ReplyCompressTask only when a
                    // file path is found.
                    final LoadingDialog progressDialog = new LoadingDialog(ReplyActivtiy.this);
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage == null) {
                            Toast.makeText(this, "相册图片为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // 4.4及以上系统使用这种方法处理照片
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "com.android.providers.media.documents".equals(selectedImage.getAuthority())) {
                                String wholeID = selectedImage.getLastPathSegment();

                                // The documents-provider segment has the form type:id; for example
                                // "image:42" yields "42", which is matched against _ID in the
                                // media store.
                                String id = wholeID.split(":")[1];

                                String[] column = {MediaStore.Images.Media.DATA};

                                String sel = MediaStore.Images.Media._ID + "=?";

                                // Queries external media when storage is mounted, else internal
                                // media.
                                Uri uriExternal = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                                Cursor cursor = this.getContentResolver().query(uriExternal,
                                        column, sel, new String[]{id}, null);
                                // Cleared before the lookup so that a query with no row leaves no
                                // path from an earlier pick.
                                selectedPath = null;
                                if (cursor.moveToFirst()) {
                                    selectedPath = cursor.getString(cursor
                                            .getColumnIndex(MediaStore.Images.Media.DATA));
                                }
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            } else {
                                // Other URIs are queried with all columns. A provider without a
                                // DATA column gives index -1, so selectedPath stays null.
                                Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                                selectedPath = null;
                                if (cursor != null) {
                                    int column_index = cursor
                                            .getColumnIndex(MediaStore.Images.Media.DATA);
                                    if (column_index >= 0 && cursor.moveToFirst()) {
                                        selectedPath = cursor.getString(column_index);
                                    }
                                    if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                    }
                                }
                            }
                            // A null or empty path shows nothing and keeps the current picture.
                            if (!StringUtils.isEmpty(selectedPath)) {
                                progressDialog.show();
                                File sourceFile = new File(selectedPath);
                                // Each gallery pick copies to a fresh storageDir/<millis>.jpg, and
                                // imageFile points at that copy before compressImgNew works on it.
                                String tempPath = AppConfig.storageDir + System.currentTimeMillis() + ".jpg";
                                imageFile = new File(tempPath);
                                FileUtils.copyFile(sourceFile, imageFile);
                                loadingDialog = new LoadingDialog(ReplyActivtiy.this);
                                // ReplyCompressTask receives the progress dialog and the temp
                                // path; this method never dismisses the dialog itself.
                                ReplyCompressTask newTask = new ReplyCompressTask(this, progressDialog, tempPath);
                                newTask.compressImgNew(tempPath, this, 0, 100);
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
     * Holds the gallery path found in case 261. It is also the name joined to storageDir in cases
     * 102 and 103, and it is the only field saved across recreation.
     */
    String selectedPath;
    LoadingDialog loadingDialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under "filePath" only when non-empty. On restore, Bundle.getString gives null
        // when nothing was stored, so selectedPath is reset.
        if (!TextUtils.isEmpty(selectedPath)) {
            outState.putString("filePath", selectedPath);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedPath = savedInstanceState.getString("filePath");
    }
}
