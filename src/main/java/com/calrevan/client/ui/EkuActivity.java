/*
 * Base SherlockActivity that ties each screen's lifecycle to app-wide state. onResume and onPause
 * feed page analytics and PageTracker. A foreground flag on EkuApplication is set in onResume and
 * cleared in onStop once no foreground process of this package remains. The OrderBusiness
 * singleton is saved into and restored from the instance-state bundle. The class also offers typed
 * view lookup, a custom action bar layout and a single loading dialog, and onDestroy swaps in a
 * dummy layout and clears the image loader's memory cache.
 */
package com.calrevan.client.ui;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.service.CoreServiceHelper;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.views.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import ums.PageTracker;

public class EkuActivity extends SherlockActivity {

    public LoadingDialog mProgressDialog;

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the result is
     * assigned rather than here; an id that is not found yields null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id, View rootView) {
        return (T) rootView.findViewById(id);
    }

    /**
     * 判断应用是否在前台
     */
    public boolean isAppOnForeground() {
        // Scans the running processes for one named after this package with foreground importance;
        // a null process list counts as background.
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and replaces the content with the dummy layout, which
        // detaches this screen's view tree.
        setContentView(R.layout.dummy_view);
        ImageLoader.getInstance().clearMemoryCache(); // 清除掉imageloader的内存占用
        AppConfig2.onActivityDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // 页面路径统计结束
        MobclickAgent.onPageEnd(getClass().getName());
        // 页面跳转统计功能
        PageTracker.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the OrderBusiness instance that onSaveInstanceState stored under orderType
        // and hands it to recover; the key must match in both methods.
        OrderBusiness.getInstance().recover((OrderBusiness) savedInstanceState.getSerializable("orderType"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig2.onActivityResume(this);
        MobclickAgent.onResume(this);
        // 页面路径统计开始
        MobclickAgent.onPageStart(getClass().getName());
        // The core service hears about the foreground only on the change from background, not on
        // every resume; onStop clears the flag again.
        if (!EkuApplication.getInstance().isForeground()) {
            EkuApplication.getInstance().setForeground(true);// 回到前台
            CoreServiceHelper.getInstance().onAppForeground();
        }
        // 页面跳转统计功能
        PageTracker.onResume(this);
        LogUtils.log(EkuActivity.class.getName(), "====================应用回到前台===========发送同步广播");
        // Sent on every resume as an ordinary system broadcast, not through LocalBroadcastManager.
        Intent intent = new Intent("com.calrevan.client.sync_message_action");
        sendBroadcast(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("orderType", OrderBusiness.getInstance());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked after super.onStop: when moving between this package's own screens, its process
        // is still found in the foreground and the flag stays true.
        if(!isAppOnForeground()){
            EkuApplication.getInstance().setForeground(false);// 回到后台
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        Log.i("Tag", "onUserInteraction");
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.i("Tag", "onUserLeaveHint");
    }

    public void setActionBarLayout(int layoutId) {
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar the layout is not applied; the view is inflated with no parent and
        // attached with new default LayoutParams.
        if (actionBar != null) {
            actionBar.a();
            actionBar.b();
            LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(layoutId, null);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams();
            actionBar.setCustomView(v, layoutParams);
        }
    }

    public void showProgressDialog() {
        // && binds tighter than ||, so this returns when finishing, or when a dialog exists and is
        // showing; a dialog that exists but is hidden gets replaced by a new one.
        if (isFinishing() || mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog = new LoadingDialog(this, (byte) 0);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }
}
