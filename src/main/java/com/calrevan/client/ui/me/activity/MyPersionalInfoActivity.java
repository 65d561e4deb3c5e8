/*
 * Shows the signed-in user's profile (avatar, name, mobile number, city) and opens the screens
 * that edit each item or log out. Profile values come from AppConfig2 and a per-user
 * PreferenceStore in onResume, so every return from an edit screen refreshes them. Tapping the
 * avatar opens a chooser dialog, and image results come back through onActivityResult, where
 * request codes 100, 101 and 103 all lead into a crop request (102). The crop's bitmap is saved as
 * photoFileName under AppConfig.avatarDir and uploaded through UserManager, which is given
 * dataListener in onCreate and released in onDestroy.
 */
package com.calrevan.client.ui.me.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.prediagnosis.home.city.activity.CityListActivity;
import com.calrevan.client.ui.manager.UserManager;
import com.calrevan.client.ui.manager.UserUpdateListener;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.client.utils.IntentUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.calrevan.personal.activity.BindMobileFragmentActivity;
import com.calrevan.personal.activity.ModifyMobileFragmentActivity;
import com.calrevan.personal.activity.ModifyPasswordActivity;
import com.calrevan.personal.activity.ModifyUserNameActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 我的个人信息
 */
public class MyPersionalInfoActivity extends SwipeBackActivity implements View.OnClickListener {
    // 返回按钮
    private RelativeLayout backLayout;

    // 标题栏
    private TextView backText, titleText;

    /**
     * Evaluated once per activity instance, so it is photoDir plus the creation time in
     * milliseconds plus ".jpg"; album images are copied here in case 100 before cropping.
     */
    private String photoPath = AppConfig.photoDir + System.currentTimeMillis() + ".jpg";

    // 头像
    public ImageView avatarImage;

    // 头像布局
    private RelativeLayout avatarLayout;

    // 避免屏幕旋转丢失
    String photoFileName;

    // 姓名布局

    private RelativeLayout userNameLayout;

    // 密码布局

    RelativeLayout passwordLayout;

    // 更改手机布局

    private RelativeLayout mobileLayout;

    // 绑定手机布局

    private RelativeLayout bindMobileLayout;
    // 城市布局
    private RelativeLayout cityLayout;

    // 退出登录
    private Button logoutButton;

    // 姓名
    TextView userNameText;

    // 手机号
    private TextView mobileText;

    // 城市
    private TextView cityText;

    // 展示头像参数
    DisplayImageOptions imageOptions;

    Handler handler = new AvatarHandler(this);
    
	boolean uploading;
		
    /**
     * Registered with the UserManager singleton in onCreate, and again when a child screen returns
     * result code 10, each time just before loadUserInfo.
     */
    UserUpdateListener dataListener = new UserUpdateAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_personal_info);
        setActionBarLayout(R.layout.ac_common_title_bar);
        avatarLayout = (RelativeLayout) findViewById(R.id.avatarLayout);
        userNameLayout = (RelativeLayout) findViewById(R.id.userNameLayout);
        passwordLayout = (RelativeLayout) findViewById(R.id.passwordLayout);
        mobileLayout = (RelativeLayout) findViewById(R.id.mobileLayout);
        bindMobileLayout = (RelativeLayout) findViewById(R.id.bindMobileLayout);
        cityLayout = (RelativeLayout) findViewById(R.id.cityLayout);
        cityText = (TextView) findViewById(R.id.cityText);
        bindMobileLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.logout);
        logoutButton.setOnClickListener(this);
        avatarImage = (ImageView) findViewById(R.id.headImage);
        userNameText = (TextView) findViewById(R.id.userNameText);
        mobileText = (TextView) findViewById(R.id.mobileText);
        backLayout = (RelativeLayout) this.findViewById(R.id.leftLayout);
        backText = (TextView) this.findViewById(R.id.leftText);
        titleText = (TextView) this.findViewById(R.id.titleText);
        titleText.setText("我的资料");
        backText.setText("返回");
        backLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        // 这里是隐藏修改密码
        if(true)
        {
            // The row is gone from the layout, so the passwordLayout case in onClick cannot be
            // reached by a tap.
            passwordLayout.setVisibility(View.GONE);
        }
		// The listener is set before the load starts, so anything loadUserInfo reports can reach
		// dataListener.
		UserManager.getInstance().setUserUpdateListener(dataListener);
		UserManager.getInstance().loadUserInfo();
		
        // Built in onCreate because onResume, which always follows, passes these options to
        // displayImage.
        imageOptions = ImageOptionsFactory.createAvatarOptions(64);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String avatarUrl;
        AppConfig2.getInstance();
        // A stored avatar path goes through getOriginalUrl; when it is empty, AppConfig2's own
        // avatar URL is used instead.
        if (!StringUtils.isEmpty(AppConfig2.getAvatar())) {
            AppConfig2.getInstance();
            avatarUrl = ImageUrlUtils.getOriginalUrl(AppConfig2.getAvatar());
        } else {
            AppConfig2.getInstance();
            avatarUrl = AppConfig2.getAvatarUrl();
        }
        ImageLoader.getInstance().displayImage(avatarUrl, avatarImage, imageOptions, new AvatarLoadListener(this));

        AppConfig2.getInstance();
        // Re-read on every resume, so a name changed in ModifyUserNameActivity shows up once that
        // screen closes.
        userNameText.setText(AppConfig2.getUserName());
        AppConfig2.getInstance();

        // 如果手机号码存在，则不显示绑定手机，显示更改手机
        if (!StringUtils.isEmpty(AppConfig2.getMobile())) {
            mobileLayout.setVisibility(View.VISIBLE);
            bindMobileLayout.setVisibility(View.GONE);
            mobileText.setVisibility(View.VISIBLE);
            AppConfig2.getInstance();
            mobileText.setText(AppConfig2.getMobile());
        }

        else {
            bindMobileLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.GONE);
            mobileText.setVisibility(View.INVISIBLE);
        }
        Context context = EkuApplication.appContext;
        AppConfig2.getInstance();
        // The file name carries the user id, e.g. user 7 reads "common7", so each account keeps
        // its own "user_city".
        PreferenceStore preferenceStore = new PreferenceStore(context, "common"
                            + AppConfig2.getUserId());
        String city = preferenceStore.getString("user_city");
        cityText.setText(city);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftLayout:
                this.finish();
                break;
            // 更改头像
            case R.id.avatarLayout:
            case R.id.headImage:
                // Both the avatar row and the avatar image itself open the same picture-source
                // dialog.
                AlertDialog dialog = new AlertDialog.Builder(this).create();

                View view = this.getLayoutInflater().inflate(R.layout.alert_activity_setting_head_portrait,
                        null);
                TextView takePhoto = (TextView) view.findViewById(R.id.tv_photograph);// 拍照
                TextView selectPhoto = (TextView) view.findViewById(R.id.tv_select_photo);// 相册

                // 选择照片
                selectPhoto.setOnClickListener(new SelectPhotoListener(this, dialog));

                // 拍照
                takePhoto.setOnClickListener(new TakePhotoListener(this, dialog));

                // show() runs first so the alert's own layout is installed, and setContentView
                // then replaces the whole window with the custom view.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(view);

                break;
            // 姓名
            case R.id.userNameLayout:
                Intent intent = new Intent(this, ModifyUserNameActivity.class);
                AppConfig2.getInstance();
                // Passes the current name so the edit screen starts from it.
                intent.putExtra("UserName", AppConfig2.getUserName());
                startActivity(intent);
                break;
            // 密码
            case R.id.passwordLayout:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            // 手机号码
            case R.id.mobileLayout:
                startActivity(new Intent(this, ModifyMobileFragmentActivity.class));
                break;
            // 绑定手机
            case R.id.bindMobileLayout:
                startActivity(new Intent(this, BindMobileFragmentActivity.class));
                break;
            case R.id.cityLayout:
                startActivity(new Intent(this, CityListActivity.class));
                break;
            case R.id.logout:
                // Logout only happens through LogoutListener, after the user confirms the dialog.
                new CommonDialogBuilder().showCancelConfirmDialog(this, "是否退出登录？", new LogoutListener(this));
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // photoFileName names the file that cases 102 and 103 read from AppConfig.avatarDir, so it
        // must survive the activity being recreated while the camera or crop screen is in front.
        outState.putString("filename", photoFileName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        photoFileName = savedInstanceState.getString("filename");
    }

    /** 所有带调用返回的事件都在这里 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Image results are handled only on RESULT_OK, so a cancelled picker or crop does nothing;
        // result code 10 is the only other code with an effect.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Album result from openAlbum; every path that succeeds ends in a crop request
                // with code 102.
                case 100:
                    if (data != null) {
                        // Before KitKat the picker returns a URI that the crop intent takes
                        // directly.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            startActivityForResult(IntentUtils.getCropIntent(data.getData()), 102);
                        } else {
                            // Document URIs from the media provider are turned into a real file
                            // path through MediaStore; any other authority goes straight to
                            // cropping.
                            if ("com.android.providers.media.documents".equals(data.getData().getAuthority())) {

                                String wholeID = data.getData().getLastPathSegment();
                                // The segment has the form "image:42", so splitting on ":" gives
                                // the row id "42" used in the query below; a segment without ":"
                                // would throw ArrayIndexOutOfBoundsException here.
                                String id = wholeID.split(":")[1];

                                String[] column = {MediaStore.Images.Media.DATA};
                                String contentUri;
                                // Queries the internal image table when external storage is not
                                // mounted, otherwise the external one.
                                if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                                    contentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString();
                                } else {
                                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
                                }
                                Cursor cursor = this.getContentResolver().query(Uri.parse(contentUri), column, "_id=" + id, null, null);
                                if (null != cursor && !cursor.isClosed()) {
                                    try {
                                    // No matching row means no copy and no crop request; the
                                    // cursor is closed either way.
                                    if (cursor.moveToFirst()) {
                                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                        String imgPath = cursor.getString(column_index);
                                        File in = new File(imgPath);
                                        File out = new File(photoPath);
                                        FileUtils.copyFile(in, out);
                                        // The crop works on the copy at photoPath, so the original
                                        // album file is left untouched.
                                        startActivityForResult(IntentUtils.getCropIntent(Uri.fromFile(out)), 102);
                                    }
                                    } finally {
                                        cursor.close();
                                    }
                                }
                            } else {
                                startActivityForResult(IntentUtils.getCropIntent(data.getData()), 102);
                            }

                        }
                    }
                    break;
                case 101:
                    if (data != null) {
                        // The returned URI is cropped directly, without the copy step used in case
                        // 100.
                        startActivityForResult(IntentUtils.getCropIntent(data.getData()), 102);
                    }
                    break;
                case 102:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The crop returns the cropped image as a Bitmap under the "data"
                            // extra.
                            Bitmap photo = extras.getParcelable("data");
                            // Overwrites the file named by photoFileName, which the existence
                            // check below then confirms before uploading.
                            FileUtils.saveBitmap(AppConfig.avatarDir, photoFileName, photo);
                            File file = new File(AppConfig.avatarDir, photoFileName);
                            if (file.exists()) {
                                // AvatarUploadCallback receives the bitmap as well as the
                                // activity.
                                UserManager.getInstance().uploadAvatar(new File(AppConfig.avatarDir + photoFileName),
                                          new AvatarUploadCallback(this, photo));
                            } else {
                                Log.i("upload avatar", "avatar file is not exist");

                            }

                        }
                    }
                    break;
				case 103:
                    // No data is read; the image is expected already to exist at
                    // avatarDir/photoFileName, and it is sent to the same crop step.
                    Intent intent = IntentUtils.getCropIntent(Uri.fromFile(new File(AppConfig.avatarDir, photoFileName)));
                    startActivityForResult(intent, 102);
                    break;
                default:
                    break;
            }
        } else if (resultCode == 10) {
        	// A child screen returning code 10 causes the user info to be fetched again with the
        	// same listener.
        	UserManager.getInstance().setUserUpdateListener(dataListener);
        	UserManager.getInstance().loadUserInfo();
        }
    }

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Pairs with the listener registration in onCreate.
		UserManager.getInstance().release();
	}

    // 打开相册选择图片
    static void openAlbum(MyPersionalInfoActivity activity) {
        // Static and given the activity, so the dialog listeners can start the picker without
        // holding their own Activity reference.
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Both branches use request code 100 and the same category, data and type; only the action
        // differs.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // ACTION_OPEN_DOCUMENT returns document URIs, which case 100 resolves through the
            // media documents provider branch.
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            activity.startActivityForResult(intent, 100);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(intent, 100);
        }
    }
	
}
