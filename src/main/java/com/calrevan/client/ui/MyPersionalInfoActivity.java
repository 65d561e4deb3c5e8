/*
 * Shows the signed-in user's avatar, name and mobile number from AppConfig2, opens the screens
 * that edit them, and handles logout confirmation. A new avatar comes through a chain of activity
 * results: a gallery pick (request 100) or another source (101) leads to the system crop (102).
 * The cropped bitmap is written to AVATAR_DIR under fileName and uploaded through
 * ModifyInfoManager. fileName is saved and restored with the instance state so a result arriving
 * after recreation can still find the file. The profile is loaded through ModifyInfoManager with
 * profileListener registered first; the manager is released in onDestroy.
 */
package com.calrevan.client.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.ui.manager.ModifyInfoManager;
import com.calrevan.client.ui.manager.ProfileListener;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.ImageCropIntents;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

public class MyPersionalInfoActivity extends SwipeBackActivity implements
        View.OnClickListener {

    private RelativeLayout usernameLayout;

    private RelativeLayout avatarLayout;

    RelativeLayout passwordLayout;

    private RelativeLayout mobileLayout;

    private RelativeLayout bindMobileLayout;

    private Button logoutButton;

    public ImageView avatarView;

    private TextView usernameText;

    private TextView mobileText;

    private RelativeLayout backLayout;

    private TextView titleText;

    private TextView backText;
    /**
     * Fixed once per activity instance as TEMP_DIR plus the millisecond time and .jpg. Every
     * document-provider pick is copied to this one path before cropping, so later picks overwrite
     * earlier copies.
     */
    private String tempImagePath = AppConfig.TEMP_DIR + System.currentTimeMillis()
            + ".jpg";

    DisplayImageOptions avatarOptions;

    /**
     * 从相册选择图片
     */
    static void openImagePicker(MyPersionalInfoActivity activity) {
        // Both branches use request code 100, which onActivityResult handles. API 19 and later use
        // OPEN_DOCUMENT, which can return media-document URIs; older releases use GET_CONTENT.
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        if (Build.VERSION.SDK_INT >= 19) {
            intent.setAction("android.intent.action.OPEN_DOCUMENT");
            activity.startActivityForResult(intent, 100);
        } else {
            intent.setAction("android.intent.action.GET_CONTENT");
            activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * 页面跳转回来时接收数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only -1 (the value of Activity.RESULT_OK) and 10 are handled; any other result code,
        // including a cancel, is ignored. Code 10 registers the listener again and reloads the
        // profile.
        switch (resultCode) {
            case -1:
                switch (requestCode) {

                    case 100: {
                        if (intent != null) {
                            int pos = android.os.Build.VERSION.SDK_INT;
                            if (pos >= 19) {
                                // A media-document URI carries the MediaStore row id after a colon
                                // in its last segment. For example, image:57 gives id 57, which is
                                // then queried for the file path.
                                if ("com.android.providers.media.documents".equals(intent.getData().getAuthority())) {
                                    String id = intent.getData().getLastPathSegment().split(":")[1];
                                    String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                                    Cursor cursor;
                                    Uri data;
                                    // 未挂载SD卡时查询内部存储
                                    if (!Environment.getExternalStorageState().equalsIgnoreCase(
                                            Environment.MEDIA_MOUNTED))
                                        data = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                                    else
                                        data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    cursor = getContentResolver().query(data, filePathColumn,
                                            "_id=" + id, null, null);
                                    // The picked file is copied to tempImagePath and the copy is
                                    // cropped instead of the provider's URI. The crop result again
                                    // arrives under request 102.
                                    if (cursor != null && !cursor.isClosed()) {
                                        try {
                                        if (cursor.moveToFirst()) {
                                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                            String imagePath = cursor.getString(columnIndex);
                                            File source = new File(imagePath);
                                            File dest = new File(tempImagePath);
                                            FileUtils.copyFile(source, dest);
                                            Intent cropIntent = ImageCropIntents.buildCropIntent(Uri.fromFile(dest));
                                            startActivityForResult(cropIntent, 102);
                                        }
                                        } finally {
                                            cursor.close();
                                        }
                                    }
                                } else {
                                    // URIs from other providers, and all picks before API 19, go
                                    // to the cropper unchanged.
                                    cropImage(intent.getData());
                                }
                            } else {
                                cropImage(intent.getData());
                            }
                        }
                    }
                    break;
                    case 101: {
                        if (intent != null) {
                            cropImage(intent.getData());
                        }
                    }
                    break;
                    // The crop returns the bitmap inline in the data extra. The bitmap is saved to
                    // AVATAR_DIR under fileName, and the upload starts only if that file exists
                    // afterwards.
                    case 102: {
                        if (intent != null) {
                            Bundle bundle = intent.getExtras();
                            if (bundle != null) {
                                Bitmap bitmap = bundle.getParcelable("data");
                                FileUtils.saveBitmap(AppConfig.AVATAR_DIR, fileName, bitmap);
                                File file = new File(AppConfig.AVATAR_DIR, fileName);
                                if (file.exists()) {
                                    ModifyInfoManager.getInstance()
                                            .uploadAvatar(new File(AppConfig.AVATAR_DIR + fileName),
                                                    new AvatarUploadCallback(this, bitmap));
                                } else {
                                    // 文件不存在
                                    Log.i("upload avatar", "avatar file is not exist");
                                }
                            }
                        }
                    }
                    break;
                    case 103:
                        // Crops the avatar file already saved under fileName again, with the
                        // result again coming back as 102.
                        cropImage(Uri.fromFile(new File(AppConfig.AVATAR_DIR, fileName)));
                        break;
                }
                break;
            case 10:
                ModifyInfoManager.getInstance().setProfileListener(profileListener);
                ModifyInfoManager.getInstance().loadProfile();
                break;
        }
    }

    /**
     * Every crop is started with request code 102, so its result lands in the save-and-upload
     * branch.
     */
    private void cropImage(Uri uri) {
        Intent intent = ImageCropIntents.buildCropIntent(uri);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_layout_back:
                finish();
                break;
            case R.id.username_layout:
                Intent intent = new Intent(MyPersionalInfoActivity.this, ModifyUserNameActivity.class);
                AppConfig2.getInstance();
                intent.putExtra("UserName", AppConfig2.getUserName());
                startActivity(intent);
                break;
            case R.id.modify_password_layout:
                startActivity(new Intent(MyPersionalInfoActivity.this, ModifyPasswordActivity.class));
                break;
            case R.id.mobile_layout:
                startActivity(new Intent(MyPersionalInfoActivity.this, ModifyMobileFragmentActivity.class));
                break;
            case R.id.bind_mobile_layout:
                startActivity(new Intent(MyPersionalInfoActivity.this, BindMobileFragmentActivity.class));
                break;
            case R.id.btn_logout:
                // The logout itself happens in LogoutConfirmListener, only after the user confirms
                // the dialog.
                new CommonDialogBuilder().showCancelConfirmDialog(this, "是否退出登录？",
                        new LogoutConfirmListener(this));
                break;
            case R.id.userinfo_avatar:
            case R.id.avatar_img:
                // The avatar row and the avatar image open the same two-button source dialog; each
                // button's listener receives the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                final View mView = getLayoutInflater().inflate(R.layout.dialog_photo, null);
                final TextView btnImgSrc0 = (TextView) mView.findViewById(R.id.btnImgSrc0);
                final TextView btnImgSrc1 = (TextView) mView.findViewById(R.id.btnImgSrc1);
                btnImgSrc1.setOnClickListener(new SecondImageSourceClickListener(this, dialog));
                btnImgSrc0.setOnClickListener(new FirstImageSourceClickListener(this, dialog));
                dialog.show();
                // setContentView comes after show because AlertDialog installs its own layout when
                // it is first shown and would replace a view set earlier.
                dialog.getWindow().setContentView(mView);
                break;
        }
    }

    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_persional_info);
        setActionBarLayout(R.layout.ekulibview_actionbar);
        avatarLayout = (RelativeLayout) findViewById(R.id.userinfo_avatar);
        usernameLayout = (RelativeLayout) findViewById(R.id.username_layout);
        passwordLayout = (RelativeLayout) findViewById(R.id.modify_password_layout);
        mobileLayout = (RelativeLayout) findViewById(R.id.mobile_layout);
        bindMobileLayout = (RelativeLayout) findViewById(R.id.bind_mobile_layout);
        bindMobileLayout.setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.avatar_img);
        usernameText = (TextView) findViewById(R.id.username_text);
        mobileText = (TextView) findViewById(R.id.mobile_text);
        backLayout = (RelativeLayout) findViewById(R.id.action_layout_back);
        backText = (TextView) findViewById(R.id.action_text_back);
        titleText = (TextView) findViewById(R.id.action_bar_title);
        titleText.setText("我的资料");
        backText.setText("返回");
        backLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        // The password row is wired to the click handler but hidden, so it cannot be tapped.
        passwordLayout.setVisibility(View.GONE);
        // The listener is registered before loadProfile so the loaded profile has a receiver.
        ModifyInfoManager.getInstance().setProfileListener(profileListener);
        ModifyInfoManager.getInstance().loadProfile();

        // RGB_565 uses two bytes per pixel instead of four, and RoundedBitmapDisplayer rounds the
        // corners with a 64-pixel radius.
        avatarOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).displayer(new RoundedBitmapDisplayer(64))
                .build();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ModifyInfoManager.getInstance().release();
    }

    boolean pending;
    Handler handler = new PersonalInfoHandler(this);

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the key written in onSaveInstanceState, so requests 102 and 103 still know the
        // avatar file name after the activity is recreated.
        fileName = savedInstanceState.getString("filename");
    }

    @Override
    protected void onResume() {
        // Runs again on each return from the editing screens, so the name, mobile number and
        // avatar reflect any AppConfig2 changes made there.
        super.onResume();

        String url;
        AppConfig2.getInstance();
        // A non-empty avatar key is turned into a URL by ImageUrlBuilder; otherwise the stored
        // avatar URL is shown.
        if (!StringUtils.isEmpty(AppConfig2.getAvatarKey())) {
            AppConfig2.getInstance();
            url = ImageUrlBuilder.build(AppConfig2.getAvatarKey());
        } else {
            AppConfig2.getInstance();
            url = AppConfig2.getAvatarUrl();
        }
        ImageLoader.getInstance().displayImage(url, avatarView, avatarOptions, new AvatarLoadingListener(this));

        AppConfig2.getInstance();
        usernameText.setText(AppConfig2.getUserName());
        AppConfig2.getInstance();
        // With a mobile number, the change-mobile row and its text are shown and the bind row is
        // hidden. Without one, only the bind row is shown.
        if (!StringUtils.isEmpty(AppConfig2.getMobile())) {
            mobileLayout.setVisibility(View.VISIBLE);
            bindMobileLayout.setVisibility(View.GONE);
            mobileText.setVisibility(View.VISIBLE);
            AppConfig2.getInstance();
            mobileText.setText(AppConfig2.getMobile());
        } else {
            bindMobileLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.GONE);
            mobileText.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filename", fileName);
    }

    /**
     * A field initializer, so the listener exists before onCreate registers it.
     */
    ProfileListener profileListener = new PersonalInfoProfileListener(this);
}
