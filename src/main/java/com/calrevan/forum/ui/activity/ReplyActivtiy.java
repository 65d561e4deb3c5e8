/*
 * Screen for replying to a forum thread, optionally quoting a reply position and attaching one
 * picture. The intent supplies the thread id, the reply position and the name shown in the title.
 * If the intent also carries a Message, that message's id is posted to the read endpoint as soon
 * as the screen opens. submitReply uploads the text and any picture to the post endpoint.
 * onActivityResult turns a camera photo (request 103) or a gallery pick (261) into a local file
 * that load callbacks preview, and resetPicPanel drops it again.
 */
package com.calrevan.forum.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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

import com.calrevan.common.StoragePaths;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.bean.Message;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.forum.R;
import com.calrevan.utils.FileUtil;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.http.HttpClient2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 回复帖子
 *
 */
public class ReplyActivtiy extends SwipeBackActivity {

    /**
     * Sent as tid; it is 0 when the intent has no postId.
     */
    private Long postId;
    /**
     * 0 means no particular reply is quoted, and then the replyPosition field is left out of the
     * request.
     */
    private int replyPosition;
    private String replyName;

    private TextView titleView;
    private RelativeLayout leftLayout;
    private TextView leftTextView;
    private RelativeLayout rightLayout;
    private TextView rightTextView;
    private EditText contentEdit;
    View picPanel;
    View addPicPanel;
    ImageView picImageView;
    private View addPicView;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * Picture sent with the reply; null sends none. A gallery pick sets it to the new copy right
     * after copying, and resetPicPanel clears it.
     */
    File imageFile;
    /**
     * The camera result also reads this as a file name under the forum directory. It is saved and
     * restored under the key filePath.
     */
    String picPath;// 相册图片路径
    /**
     * Shown while a camera photo loads.
     */
    LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_reply_activity_layout);

        postId = getIntent().getLongExtra("postId", 0L);
        replyPosition = getIntent().getIntExtra("replyPosition", 0);
        replyName = getIntent().getStringExtra("replyName");

        leftTextView = (TextView) findViewById(R.id.left_text);
        rightTextView = (TextView) findViewById(R.id.right_text);

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(FinishClickListener.create(this));
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightLayout.setOnClickListener(ReplySendClickListener.create(this));

        titleView = (TextView) findViewById(R.id.common_title_name);
        // The reply name is substituted into the forum_reply_to format string; a missing extra
        // prints as null.
        titleView.setText(String.format(getString(R.string.forum_reply_to), replyName));

        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setText("返回");
        rightTextView.setText("发送");

        contentEdit = (EditText) findViewById(R.id.et_reply_activity_reply_content);
        picPanel = findViewById(R.id.pic_panel);
        addPicPanel = findViewById(R.id.add_pic_panel);
        picImageView = (ImageView) findViewById(R.id.pic_imageview);
        addPicView = findViewById(R.id.add_pic_view);
        addPicView.setOnClickListener(ReplyPickImageClickListener.create(this));
        picPanel.setVisibility(View.GONE);
        findViewById(R.id.ib_delete_pic).setOnClickListener(ReplyDeletePicClickListener.create(this));
        Message message = (Message) getIntent().getSerializableExtra("Message");
        // The message is marked read on open, whether or not a reply is ever sent. The response
        // goes to ReplyQuietHttpCallback.
        if (message != null) {
            final long id = message.getId();
            Map<String, String> quietParams = new HashMap<String, String>();
            quietParams.put("id", String.valueOf(id));
            HttpClient2.getInstance().post(null, "/message/read.json", quietParams, new ReplyQuietHttpCallback((this)));
        }

        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.createRoundedOptions(8);

    }

    /**
     * Sends only when the content is non-empty; this screen has no title field. The fields are
     * tid, message and, when replyPosition is non-zero, replyPosition. For example, postId 57 with
     * position 3 sends tid=57, replyPosition=3 and the text. An attached picture goes as one file
     * under imgFile; otherwise both arrays stay null.
     */
    final void submitReply() {
        if (!StringUtils.isEmpty(contentEdit.getText().toString())) {
            Long tid = postId;
            int replyPosition = this.replyPosition;
            String message = contentEdit.getText().toString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("tid", String.valueOf(tid));
            if (replyPosition != 0) {
                params.put("replyPosition", String.valueOf(replyPosition));
            }
            params.put("message", message);
            File[] imgFiles = null;
            String[] keys = null;
            if (imageFile != null) {
                imgFiles = new File[1];
                keys = new String[1];
                imgFiles[0] = imageFile;
                keys[0] = "imgFile";
            }
            HttpClient2.getInstance().upload(null, "/forum/post.json", imgFiles, keys, params, new ReplyHttpCallback(this));
        } else {
            Toast.makeText(this, "回复的内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the keyboard, then shows the camera-or-gallery dialog. Unlike the posting screen's
     * picker, a touch outside also closes it. Both option listeners receive the dialog.
     */
    final void showPickImageDialog() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        final AlertDialog dialog = (new AlertDialog.Builder(this)).create();
        dialog.setCanceledOnTouchOutside(true);
        View view = (this).getLayoutInflater().inflate(R.layout.choose_get_imge_type_dialog, null);
        TextView labelGallery = (TextView) view.findViewById(R.id.tv_take_image_gallery);
        TextView labelCamera = (TextView) view.findViewById(R.id.tv_take_image_camera);
        labelCamera.setOnClickListener(new CameraLaunchClickListener(this, dialog));
        labelGallery.setOnClickListener(new ReplyGalleryClickListener(this, dialog));
        dialog.show();
        // Set after show so this layout replaces the window content the dialog has already set up.
        dialog.getWindow().setContentView(view);
    }

    /**
     * Clears the file first, then returns the panels to the add-picture state and drops the
     * preview bitmap. After this, submitReply sends no picture.
     */
    final void resetPicPanel() {
        imageFile = null;
        picPanel.setVisibility(View.GONE);
        addPicPanel.setVisibility(View.VISIBLE);
        picImageView.setImageBitmap(null);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes on key down without confirmation and consumes the event.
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
        // Only successful results are handled; a cancelled pick leaves the current picture
        // attached.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103: // 拍照
                    progressDialog = new LoadingProgressDialog(this);
                    // For this branch picPath must hold the camera file name, either from the
                    // camera launch or restored from instance state, giving FORUM_DIR followed by
                    // that name.
                    String dest = StoragePaths.FORUM_DIR + picPath;
                    // The callback receives only the path; the progress dialog stays reachable
                    // through the field.
                    ReplyCameraImageCallback imageLoadCallback = new ReplyCameraImageCallback(this, dest);
                    progressDialog.show();
                    imageLoadCallback.loadBitmap(dest, 100);
                    break;
                case 261: // 相册
                    // Created before the data checks but shown only once a usable path is found.
                    final LoadingProgressDialog progress = new LoadingProgressDialog(this);
                    if (data != null) {
                        Uri contentData = data.getData();
                        if (contentData != null) {

                            String scheme = contentData.getScheme();
                            // A file URI already carries the path, so no query is needed.
                            if ("file".equals(scheme)) {
                                picPath = contentData.getPath();
                            } else {
                                // On KitKat and later, documents-provider URIs end in type:id. The
                                // id after the colon, for example 42 from image:42, is matched
                                // against _id to read the DATA path.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "com.android.providers.media.documents".equals(contentData.getAuthority())) {
                                    String wholeID = contentData.getLastPathSegment();
                                    String id = wholeID.split(":")[1];
                                    String[] column = {MediaStore.Images.Media.DATA};
                                    // Uses the internal media table when external storage is not
                                    // mounted, and the external one otherwise.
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
                                    // Other content URIs are queried directly. Here both the
                                    // column lookup and the close sit inside the null check, and a
                                    // missing DATA column or an empty cursor leaves the path null.
                                    Cursor cursor = getContentResolver().query(contentData, null, null, null, null);
                                    String imagePath = null;
                                    if (cursor != null) {
                                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                        if (column_index >= 0 && cursor.moveToFirst()) {
                                            imagePath = cursor.getString(column_index);
                                        }
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    picPath = imagePath;
                                }
                            }
                            // Each gallery pick is copied to a new timestamped file, FORUM_DIR
                            // followed by <millis>.jpg, not to one fixed path. imageFile is set
                            // right after the copy, before the load callback runs.
                            if (!StringUtils.isEmpty(picPath)) {
                                progress.show();
                                String dst = StoragePaths.FORUM_DIR + System.currentTimeMillis() + ".jpg";
                                File file = new File(picPath);
                                imageFile = new File(dst);
                                FileUtil.copyFile(file, imageFile);
                                progressDialog = new LoadingProgressDialog(this);
                                ReplyGalleryImageCallback cb = new ReplyGalleryImageCallback(this, progress, dst);
                                // The callback receives the local progress dialog and the copy's
                                // path, not picPath.
                                cb.loadBitmap(dst, 100);
                            }
                        } else {
                            // Data without a URI shows this toast; no data at all does nothing.
                            Toast.makeText(this, "相册图片为空", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when non-empty, under the key filePath, so a camera result can still find its
        // file after recreation.
        if (!TextUtils.isEmpty(picPath)) {
            outState.putString("filePath", picPath);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Gives null when nothing was saved.
        picPath = savedInstanceState.getString("filePath");
    }
}
