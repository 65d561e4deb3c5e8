/*
 * Lets a logged-in user reply to a forum post, optionally with one picture, and posts it to
 * /forum/post.json. The post id, reply position and reply name arrive as intent extras; if a
 * Message extra is present, it is reported read through /message/read.json during start-up. The
 * photo button opens a two-button custom dialog, and image results come back through
 * onActivityResult, which chains crop and compression steps built around the filePath field.
 * filePath is saved and restored with instance state because those later steps rebuild the image
 * path from it. imageFile, when non-null, is attached to the reply, and the delete view clears it.
 */
package com.calrevan.client.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.ImageCropIntents;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.ui.manager.LoginChecker;
import com.calrevan.client.util.ApiClient;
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
 * 回复
 */
public class ReplyActivtiy extends SwipeBackActivity implements View.OnClickListener {

    private TextView titleText;

    private TextView backText;

    private TextView sendText;

    private RelativeLayout backLayout;

    private RelativeLayout sendLayout;

    private EditText contentInput;

    /**
     * Position of the reply target; 0, the default when the extra is missing, means no
     * replyPosition parameter is sent.
     */
    private int replyPosition;

    /**
     * Post id from the postId extra, defaulting to 0, sent as tid.
     */
    private Long postId;

    private String replyName;

    private AppConfig2 userSession;

    View addPhotoView;

    View photoPreviewView;

    ImageView photoView;

    private View photoPickButton;


    ImageLoader imageLoader;

    DisplayImageOptions displayOptions;

    /**
     * Image attached to the reply when non-null; the delete view sets it back to null.
     */
    File imageFile;

    /**
     * Set from the MediaStore DATA column when a picture is picked; the crop and compress steps
     * append it to AppConfig.IMAGE_DIR.
     */
    String filePath;

    Bitmap bitmap;

    /**
     * Progress dialog created and shown while a 103 result is compressed.
     */
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);

        setActionBarLayout(R.layout.action_bar);

        postId = getIntent().getLongExtra("postId",0l);
        replyPosition = getIntent().getIntExtra("replyPosition",0);
        replyName = getIntent().getStringExtra("replyName");
        backText = (TextView) findViewById(R.id.custom_action_bar_back_text);
        sendText = (TextView) findViewById(R.id.custom_action_bar_next_text);
        backLayout = (RelativeLayout) findViewById(R.id.custom_action_bar_back_layout);
        sendLayout = (RelativeLayout) findViewById(R.id.custom_action_bar_next_layout);
        titleText = (TextView) findViewById(R.id.custom_action_bar_title);
        titleText.setText("回复    "+replyName);
        backText.setVisibility(View.VISIBLE);
        backText.setText("返回");
        sendText.setText("发送");
        backLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        contentInput = (EditText) findViewById(R.id.reply_content);

        addPhotoView = findViewById(R.id.reply_add_photo_view);
        photoPreviewView = findViewById(R.id.reply_photo_show_layout);
        photoView = (ImageView) findViewById(R.id.reply_photo_show_view);
        photoPickButton = findViewById(R.id.reply_add_photo_btn);
        photoPickButton.setOnClickListener(this);

        addPhotoView.setVisibility(View.GONE);

        findViewById(R.id.reply_delete_view).setOnClickListener(this);

        postId = getIntent().getLongExtra("postId", 0);
        // When opened from a message, that message's id is sent to /message/read.json with a
        // ReadMessageHandler, and setup continues without waiting for the reply.
        Message message = (Message) getIntent().getSerializableExtra("Message");
        if (message != null) {
            long messageId = message.getId();
            RequestParams requestParams = new RequestParams();
            requestParams.put("id", String.valueOf(messageId));
            ApiClient.request("/message/read.json", requestParams, new ReadMessageHandler(this));
        }

        userSession = AppConfig2.getInstance();

        imageLoader = ImageLoader.getInstance();

        // Images are cached in memory, stretched exactly to the view, decoded as RGB_565 at 2
        // bytes per pixel, cleared from the view before loading, and drawn with 8-pixel rounded
        // corners.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).
                        displayer(new RoundedBitmapDisplayer(8))
                .build();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_action_bar_back_layout:
                finish();
                break;
            case R.id.custom_action_bar_next_layout:
                // Sending needs a logged-in session; otherwise LoginChecker.toLogin sends the user
                // to log in and nothing is posted.
                if (AppConfig2.isLogin()) {
                    if (contentInput.getText() != null && !StringUtils.isEmpty(contentInput.getText().toString())) {
                        Long tid = postId;
                        int index = replyPosition;
                        String message = contentInput.getText().toString();
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("tid", String.valueOf(tid));
                        // Example: replyPosition 3 adds replyPosition=3, while the default 0
                        // leaves the parameter out.
                        if (index != 0) {
                            requestParams.put("replyPosition", String.valueOf(index));
                        }

                        requestParams.put("message", message);
                        // If the image file can't be opened, the FileNotFoundException is printed
                        // and the reply still goes out with text only.
                        if (imageFile != null) {
                            try {
                                requestParams.put("imgFile", imageFile);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        // The request carries tid, message and the optional imgFile, and its reply
                        // goes to a ReplyResponseHandler given this activity.
                        ApiClient.request("/forum/post.json", requestParams, new ReplyResponseHandler(ReplyActivtiy.this));
                    } else {
                        Toast toast = Toast.makeText(ReplyActivtiy.this, "回复的内容不能为空", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    LoginChecker.getInstance();
                    LoginChecker.toLogin(this);
                }
                break;
            case R.id.reply_add_photo_btn:
                // The dialog closes when touched outside; camera_btn gets DialogConfirmListener
                // and gallery_btn gets DialogCancelListener, both holding the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setCanceledOnTouchOutside(true);
                View resolveView = getLayoutInflater().inflate(R.layout.custom_dialog_layout, null);
                TextView confirmButton = (TextView) resolveView.findViewById(R.id.camera_btn);
                TextView cancelButton = (TextView) resolveView.findViewById(R.id.gallery_btn);

                cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
                confirmButton.setOnClickListener(new DialogConfirmListener(this,dialog));
                dialog.show();
                // The custom layout is set on the dialog's window only after show(), because
                // AlertDialog builds its own content when first shown and would replace a view set
                // earlier.
                dialog.getWindow().setContentView(resolveView);
                break;

            case R.id.reply_delete_view:
                // Clears the attachment so the next send carries no imgFile, and empties the
                // preview image.
                imageFile = null;
                addPhotoView.setVisibility(View.GONE);
                photoPreviewView.setVisibility(View.VISIBLE);
                photoView.setImageBitmap(null);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back key down finishes the activity and returns true; any other key returns whatever the
        // superclass reports.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled or failed ones are ignored.
        if (resultCode == RESULT_OK) {
            String photoPath;
            switch (requestCode) {

                // A picked content URI is resolved to a path through the MediaStore DATA column; a
                // null URI shows a toast and returns, and the loading dialog is shown and
                // LoadImageTask started only when the cursor has a first row.
                case 261:
                    LoadingDialog loadingDialog = new LoadingDialog(this);
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri == null) {
                            Toast.makeText(this, "相册图片为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String imgPath[] = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, imgPath, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            filePath = cursor.getString(cursor.getColumnIndex(imgPath[0]));
                            loadingDialog.show();
                            new LoadImageTask(this, loadingDialog).execute();
                        }
                        // The cursor is closed whether or not a row was found.
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                    break;

                // Results 100 and 101 both pass the returned URI to a crop intent whose result
                // comes back as 102.
                case 100:
                    if (data != null) {
                        startActivityForResult(ImageCropIntents.buildCropIntent(data.getData()), 102);
                    }
                    break;
                case 101:
                    if (data != null) {
                        startActivityForResult(ImageCropIntents.buildCropIntent(data.getData()), 102);
                    }
                    break;
                case 102:
                    if (data != null) {

                        // The cropped bitmap arrives in the data extra; it is saved under
                        // IMAGE_DIR with the filePath name, and that saved path goes to
                        // ImageCompressCallback with 0 as the last argument.
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Bitmap photoBitmap = bundle.getParcelable("data");

                            photoPath = AppConfig.IMAGE_DIR;
                            String cropImagePath = photoPath + filePath;
                            FileUtils.saveBitmap(AppConfig.IMAGE_DIR, filePath, photoBitmap);
                            new ImageCompressCallback(this).compressImg(cropImagePath, this,0);
                        }
                    }
                    break;
                // Result 103 compresses the file at IMAGE_DIR plus filePath, passing the rotation
                // that readPictureDegree reads from that same file, while the progress dialog
                // shows.
                case 103:
                    progressDialog = new LoadingDialog(this);
                    photoPath = AppConfig.IMAGE_DIR + filePath;
                    ReplyImageCompressor imageCompressor = new ReplyImageCompressor(this,photoPath);
                    progressDialog.show();
                    imageCompressor.compressImg(photoPath, this,imageCompressor.readPictureDegree(photoPath));
                    break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This callback only runs with a non-null bundle; filePath becomes null when it was not
        // saved.
        filePath = savedInstanceState.getString("filePath");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty filePath is stored; a null or empty one is left out.
        if (!TextUtils.isEmpty(filePath)) {
            outState.putString("filePath", filePath);
        }
    }
}
