/*
 * Shows and edits the signed-in user's profile: avatar, nickname and mobile number, with entries
 * to the rename, mobile, password and logout flows. Profile data is loaded through
 * UserProfileManager. accountListener is registered in onCreate, registered again after a child
 * returns result code 10, and cleared in onDestroy. A new avatar arrives through activity results
 * 100, 101 or 103, and each is turned into a crop request with code 102. The cropped bitmap is
 * saved to StoragePaths.ROOT_DIR under fileName and uploaded with AvatarUploadCallback.
 * AvatarHandler shows or hides the password row from hasPassword when it receives message 1.
 */
package com.calrevan.personal.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.utils.ImageCropUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.personal.R;
import com.calrevan.personal.UserProfileManager;
import com.calrevan.utils.FileUtil;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;

public class MyPersonalInfoActivity extends SwipeBackActivity implements View.OnClickListener {

    private RelativeLayout userImgLayout;

    private RelativeLayout nicknameLayout;

    private RelativeLayout modifyPasswordLayout;

    private RelativeLayout modifyMobileLayout;

    private RelativeLayout bindMobileLayout;

    private Button changeAccountButton;

    public ImageView avatarImage;

    private TextView nicknameText;

    private TextView mobileText;

    /**
     * Image options for the avatar, built once in onCreate and reused on every onResume.
     */
    DisplayImageOptions avatarOptions;

    private RelativeLayout leftLayout;

    private TextView leftText;

    private TextView titleText;

    /**
     * Name of the avatar file under StoragePaths.ROOT_DIR, read by results 102 and 103. It
     * survives recreation through onSaveInstanceState and onRestoreInstanceState.
     */
    String fileName;
    /**
     * Fixed when the activity is constructed, for example TEMP_DIR + "1234.jpg". Images picked
     * through the media documents provider are copied here. It is not saved in instance state, so
     * a recreated activity uses a fresh path.
     */
    private String cameraImagePath = StoragePaths.TEMP_DIR + System.currentTimeMillis() + ".jpg";
    AvatarHandler avatarHandler;

    /**
     * Read only by AvatarHandler when handling message 1 to decide whether the password row is
     * visible.
     */
    boolean hasPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_personal_info);

        avatarHandler = new AvatarHandler(this);
        userImgLayout = (RelativeLayout) findViewById(R.id.rl_userimg);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
        modifyPasswordLayout = (RelativeLayout) findViewById(R.id.rl_modify_passowrd);
        modifyMobileLayout = (RelativeLayout) findViewById(R.id.rl_modify_mobile);
        bindMobileLayout = (RelativeLayout) findViewById(R.id.rl_bind_mobile);
        bindMobileLayout.setOnClickListener(this);
        changeAccountButton = (Button) findViewById(R.id.btn_change_account);
        changeAccountButton.setOnClickListener(this);
        avatarImage = (ImageView) findViewById(R.id.iv_userinfo_userimg);
        nicknameText = (TextView) findViewById(R.id.tv_userinfo_nickname);
        mobileText = (TextView) findViewById(R.id.tv_userinfo_mobile);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftText = (TextView) findViewById(R.id.left_text);
        titleText = (TextView) findViewById(R.id.common_title_name);

        titleText.setText("我的资料");
        leftText.setText("返回");

        leftLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        userImgLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        modifyMobileLayout.setOnClickListener(this);
        modifyPasswordLayout.setOnClickListener(this);

        // The password row stays hidden until AvatarHandler handles message 1 while hasPassword is
        // true.
        modifyPasswordLayout.setVisibility(View.GONE);

        // The listener is registered before loadMyInfo so the loaded profile can reach this
        // screen.
        UserProfileManager.getInstance().setListener(accountListener);

        UserProfileManager.getInstance().loadMyInfo();

        avatarOptions = ImageOptionsFactory.createOptions(64);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Uses the stored avatar's original-size URL when one is set, and otherwise the default
        // avatar URL.
        String url;
        if (!StringUtils.isEmpty(AppSettings.getInstance().getUserAvatar())) {
            url = ImageUrlUtils.getOriginalUrl(AppSettings.getInstance().getUserAvatar());
        } else {
            url = AppSettings.getInstance().getUserDefaultAvatar();
        }
        ImageLoader.getInstance().displayImage(url, avatarImage, avatarOptions);

        nicknameText.setText(AppSettings.getInstance().getUserName());

        // Runs on every resume, so returning from the mobile screens refreshes the rows. With a
        // number, the modify row and number are shown. Without one, only the bind row is shown and
        // the number view goes INVISIBLE, keeping its space.
        if (!StringUtils.isEmpty(AppSettings.getInstance().getUserMobile())) {
            modifyMobileLayout.setVisibility(View.VISIBLE);
            bindMobileLayout.setVisibility(View.GONE);
            mobileText.setVisibility(View.VISIBLE);
            mobileText.setText(AppSettings.getInstance().getUserMobile());
        } else {
            bindMobileLayout.setVisibility(View.VISIBLE);
            modifyMobileLayout.setVisibility(View.GONE);
            mobileText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The avatar image and its row open the same chooser. The custom layout is applied after
        // show(), replacing the dialog's own content. Both option listeners receive this activity
        // and the dialog.
        if (view.getId() == R.id.iv_userinfo_userimg || view.getId() == R.id.rl_userimg) {
            final AlertDialog dlg = new AlertDialog.Builder(this).create();
            LayoutInflater factory = getLayoutInflater();
            final View textEntryView = factory.inflate(R.layout.choose_get_imge_type_dialog, null);
            TextView tv_take_image_gallery = (TextView) textEntryView.findViewById(R.id.tv_take_image_gallery);
            TextView tv_take_image_camera = (TextView) textEntryView.findViewById(R.id.tv_take_image_camera);
            tv_take_image_camera.setOnClickListener(new PhotoCaptureClickListener(MyPersonalInfoActivity.this, dlg));
            tv_take_image_gallery.setOnClickListener(new PhotoPickClickListener(MyPersonalInfoActivity.this, dlg));
            dlg.show();
            dlg.getWindow().setContentView(textEntryView);
        } else if (view.getId() == R.id.rl_nickname) {
            Intent i = new Intent(MyPersonalInfoActivity.this, ModifyUserNameActivity.class);
            i.putExtra("UserName", AppSettings.getInstance().getUserName());
            startActivity(i);
        } else if (view.getId() == R.id.rl_modify_mobile) {
            Intent i = new Intent(MyPersonalInfoActivity.this, ModifyMobileFragmentActivity.class);
            startActivity(i);
        } else if (view.getId() == R.id.rl_modify_passowrd) {
            Intent i = new Intent(MyPersonalInfoActivity.this, ModifyPasswordActivity.class);
            startActivity(i);
        } else if (view.getId() == R.id.rl_bind_mobile) {
            Intent i = new Intent(MyPersonalInfoActivity.this, BindMobileFragmentActivity.class);
            startActivity(i);
        } else if (view.getId() == R.id.btn_change_account) {
            DialogHelper dialogHelper = new DialogHelper();
            // Logout happens only after confirmation, and the outcome is handled by
            // LogoutCallback.
            dialogHelper.showSimpleConfirmCancelDialog(this, "是否退出登录？", new LogoutCallback(MyPersonalInfoActivity.this));
        } else if (view.getId() == R.id.left_layout) {
            finish();
        }
    }

    /**
     * Opens the picker for an image from the album; the result comes back as request 100.
     */
    final void requestCutPhoneImage() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        // API 19 and newer use ACTION_OPEN_DOCUMENT, which can return media-documents URIs that
        // result 100 handles separately. Older versions use ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= 19) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps fileName across recreation, because results 102 and 103 need it to locate the
        // avatar file.
        outState.putString("filename", fileName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        fileName = outState.getString("filename");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK runs the image steps. Result code 10 instead registers the listener again
        // and reloads the profile.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    if (data == null) {
                        return;
                    }
                    // A media-documents URI carries no file path. Its last segment, such as
                    // "image:42", is split on ":" and the part after it, "42", is looked up as the
                    // image _ID. The segment must contain a colon.
                    if (Build.VERSION.SDK_INT >= 19
                            && "com.android.providers.media.documents".equals(data.getData().getAuthority())) {
                        String[] column = {MediaStore.Images.Media.DATA};
                        String id = data.getData().getLastPathSegment();
                        String selectStr = MediaStore.Images.Media._ID + "=?";
                        String[] selectArgs = {id.split(":")[1]};
                        Uri imageContentUri = null;
                        // Queries external media when storage is mounted, and internal media
                        // otherwise.
                        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                            imageContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            imageContentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                        }
                        Cursor cursor = getContentResolver().query(imageContentUri, column, selectStr, selectArgs, null);
                        // A missing or closed cursor ends the result with no crop started.
                        if (cursor == null || cursor.isClosed()) {
                            return;
                        }

                        try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(column[0]);
                            String imagePath = cursor.getString(columnIndex);


                            // Copies the file from the DATA column to cameraImagePath so the crop
                            // step gets a plain file URI.
                            File sourceFile = new File(imagePath);
                            File destFile = new File(cameraImagePath);
                            FileUtil.copyFile(sourceFile, destFile);
                            Uri uri = Uri.fromFile(destFile);
                            Intent picAvtIntent = ImageCropUtils.createCropIntent(uri);
                            MyPersonalInfoActivity.this.startActivityForResult(picAvtIntent, 102);

                        }
                        } finally {
                            // Closed on every path: row found, no row, or an exception.
                            cursor.close();
                        }
                        return;
                    }
                    // Any other picked URI goes straight to cropping.
                    Uri photoUri = data.getData();
                    Intent picAvtIntent = ImageCropUtils.createCropIntent(photoUri);
                    MyPersonalInfoActivity.this.startActivityForResult(picAvtIntent, 102);
                    return;
                }
                case 101: {
                    if (data == null) {
                        return;
                    }
                    // Result 101 crops whatever URI the returned intent carries.
                    Uri photoUri = data.getData();
                    Intent picAvtIntent = ImageCropUtils.createCropIntent(photoUri);
                    MyPersonalInfoActivity.this.startActivityForResult(picAvtIntent, 102);
                    return;
                }
                case 102: {
                    if (data == null) {
                        return;
                    }
                    // The crop result must carry its bitmap under "data" in the extras; without
                    // extras nothing is saved.
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    Bitmap bm = extras.getParcelable("data");
                    FileUtil.saveBitmap(StoragePaths.ROOT_DIR, fileName, bm);
                    File avatarFile = new File(StoragePaths.ROOT_DIR, fileName);
                    // The upload starts only if the saved file exists; otherwise it is just
                    // logged.
                    if (avatarFile.exists()) {
                        UserProfileManager.getInstance().uploadAvatar(new File(StoragePaths.ROOT_DIR + fileName), new AvatarUploadCallback(
                                MyPersonalInfoActivity.this, bm));
                    } else {
                        Log.i("upload avatar", "avatar file is not exist");
                    }

                    break;
                }
                case 103: {
                    // Result 103 has no data check: it crops the file already at
                    // ROOT_DIR/fileName, so it depends on fileName being set or restored.
                    File photoFile = new File(StoragePaths.ROOT_DIR, fileName);
                    Uri uri = Uri.fromFile(photoFile);
                    Intent picAvtIntent = ImageCropUtils.createCropIntent(uri);
                    MyPersonalInfoActivity.this.startActivityForResult(picAvtIntent, 102);
                    break;
                }
            }
        } else if (resultCode == 10) {
            UserProfileManager.getInstance().setListener(accountListener);
            UserProfileManager.getInstance().loadMyInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the manager's listener so it stops calling into this destroyed screen.
        UserProfileManager.getInstance().clearListener();
    }

    /**
     * Field initialisers run during construction, before onCreate, so this listener is set by the
     * time onCreate registers it.
     */
    UserProfileManager.ProfileListener accountListener = new PersonalInfoCallback(this);

    /**
     * Holds the activity weakly so queued messages do not keep it alive. Message 1 syncs the
     * password row with hasPassword, and other message codes are ignored.
     */
    static final class AvatarHandler extends Handler {

        WeakReference<MyPersonalInfoActivity> activityRef;

        public AvatarHandler(MyPersonalInfoActivity activity) {
            this.activityRef = new WeakReference<MyPersonalInfoActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            MyPersonalInfoActivity activity = activityRef.get();
            if (msg.what == 1) {
                if (activity.hasPassword) {
                    activity.modifyPasswordLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.modifyPasswordLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
