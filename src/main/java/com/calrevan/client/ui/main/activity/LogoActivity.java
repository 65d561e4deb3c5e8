/*
 * Launch screen. It starts the push and share SDKs, creates some app directories and clears
 * others, records the screen size and any launch URI, and starts the core service. It then opens
 * the intro on first run, or otherwise posts a startup task to a delay handler. loadInitData loads
 * the bundled asset "init" when the stored version is lower than the app's version code, uses the
 * saved JSON otherwise, and passes the result to InitDataManager.
 */
package com.calrevan.client.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.GlobalState;
import com.calrevan.client.service.CoreServiceHelper;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.manager.InitDataManager;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.PackageUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.igexin.sdk.PushManager;

/**
 * 加载页
 */
public class LogoActivity extends EkuActivity {
    /**
     * The field is static, so it keeps its value after this activity finishes. It is set only for
     * intents that carry a scheme, and otherwise it keeps whatever value it held before.
     */
    static String launchUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		// 初始化个推SDK
		Context context=getApplicationContext();
		PushManager.getInstance().initialize(context);
		ShareSDK.initSDK(EkuApplication.context);

		// 创建及清理应用目录
		FileUtils.createDirectory(AppConfig.cacheDir);
		FileUtils.createDirectory(AppConfig.imageDir);
		FileUtils.createDirectory(AppConfig.logDir);
		// The crash, patch and update directories are removed on every launch, while the others
		// are only made sure to exist.
		FileUtils.deleteDirectory(AppConfig.crashDir);
		FileUtils.deleteDirectory(AppConfig.patchDir);
		FileUtils.deleteDirectory(AppConfig.updateDir);
		FileUtils.createDirectory(AppConfig.tempDir);
		FileUtils.createDirectory(AppConfig.audioDir);
		FileUtils.createDirectory(AppConfig.dataDir);
		FileUtils.createDirectory(AppConfig.exportDir);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		// The size is stored as "width*height", for example "1080*1920" for a 1080 by 1920 pixel
		// display.
		EkuApplication.getInstance().setScreenSize(width + "*" + height);

		/*
		 * 保存启动时传入的uri
		 */
		if(!StringUtils.isEmpty(getIntent().getScheme())){
			launchUri = getIntent().getDataString();
		}

		CoreServiceHelper.getInstance().start();

		// 判断是否是首次安装
		PreferenceStore settings = new PreferenceStore(this,"SYS_SETTING_RMS");
		boolean isInstalled = settings.getBoolean("isInstalled");
		if(!isInstalled){
			//如果是第一次就打开introanim界面
            Intent animIntent  = new Intent(LogoActivity.this, FirstInstallAnimActivity.class);
			startActivity(animIntent);
			// Finishing here means Back from the intro does not return to this screen.
			finish();
		}else{
			//如果不是第一次就通过Handler跳转
			DelayHandler delayHandler = new DelayHandler(this);
			// The task gets the same handler it is posted to.
			delayHandler.post(new StartupTask(this, delayHandler));

		}
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    @Override
    protected void onResume() {
    	super.onResume();
		if ("release".equalsIgnoreCase("debug")||"release".equalsIgnoreCase("releaseTest")) {
            // 显示构建类型，方便定位是哪个版本
            Toast.makeText(LogoActivity.this,"release",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 版本更新后从assets读取初始化数据，否则使用已保存的数据
     */
    static void loadInitData(LogoActivity activity) {
        PreferenceStore initData = new PreferenceStore(EkuApplication.context, "initData");
        String jsonData;
        // For example, with a stored currentVersion of 3 and a version code of 5, the asset is
        // read. Once the stored value reaches 5, the saved jsonData is used.
        if (initData.getInt("currentVersion") < PackageUtils.getVersionCode(activity)) {
            GlobalState.current();
            // Global state is marked uninitialized before the asset data is loaded again.
            GlobalState.setInitialized(false);
            jsonData = FileUtils.readAssetFile(activity, "init");
        } else {
            jsonData = initData.getString("jsonData");
        }
        // Both branches end up here, so an empty asset or a missing saved copy stops startup with
        // this exception.
        if (StringUtils.isEmpty(jsonData)) {
            throw new NullPointerException("\u8bf7\u786e\u4fddassets\u4e2d\u6709\u6253\u5305\u6587\u4ef6,\u4e14\u6b63\u786e\u547d\u540d");
        }
        InitDataManager.load(JSON.parseObject(jsonData), GlobalState.current(), 1);
    }
}
