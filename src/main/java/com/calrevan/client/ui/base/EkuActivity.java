/*
 * Serves as the base for plain activities. It keeps EkuApplication's foreground flag in step,
 * setting it on resume and clearing it on stop when no process of this app is in the foreground.
 * It reports the lifecycle to Umeng and UsageTracker, sends the sync broadcast and shows the
 * one-time city dialog on resume. It also saves the OrderBusiness singleton across instance-state
 * restore and manages a single loading dialog.
 */
package com.calrevan.client.ui.base;

import android.app.ActivityManager;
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
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.service.CoreServiceHelper;
import com.calrevan.prediagnosis.home.city.activity.SetCityDialog;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.views.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import ums.UsageTracker;

public class EkuActivity extends SherlockActivity {
    public LoadingDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

	@Override
	protected void onStop() {
		super.onStop();
		// The flag is cleared only when no running process named after this package has foreground
		// importance; a null process list counts as background.
		boolean isRunningForeground = false;
		ActivityManager activeManager = (ActivityManager) getApplicationContext().getSystemService("activity");
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> processInfo = activeManager.getRunningAppProcesses();
		if (processInfo != null) {
			for (ActivityManager.RunningAppProcessInfo info : processInfo) {
				if (info.processName.equals(packageName)&& info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					isRunningForeground = true;
					break;
				}
			}
		}
		if (!isRunningForeground) {
			EkuApplication.getInstance().setForeground(false);
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
		ActivityStack.add(this); // 将当前启动的Activty放进栈类中

        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getName());

		// CoreServiceHelper is told only on a background-to-foreground change, not on every
		// resume.
		if (!EkuApplication.getInstance().isForeground()) {
			EkuApplication.getInstance().setForeground(true);
			CoreServiceHelper.getInstance().onForeground();
		}

        UsageTracker.onResume(this);
		LogUtils.info(EkuActivity.class.getName(),"====================应用回到前台===========发送同步广播");
		this.sendBroadcast(new Intent("com.calrevan.client.sync_message_action"));

        // This uses the same per-user preference key and 1-to-2 switch as BaseFragmentActivity, so
        // the city dialog shows only once.
        PreferenceStore sp = new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getUserId());
        if(sp.getInt("needShowSetDialog") == 1){
            sp.putInt("needShowSetDialog", 2);
            startActivity(new Intent(this,SetCityDialog.class));
        }
	}

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getName());

        UsageTracker.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
		UsageTracker.release();

        // Swap in an empty layout before the cached images are released
        setContentView(R.layout.empty_view);
        ImageLoader.getInstance().clearMemoryCache();
		ActivityStack.remove(this);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int resourceId) {
		return (T) findViewById(resourceId);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int resourceId, View convertView) {
		return (T) convertView.findViewById(resourceId);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The whole OrderBusiness singleton is serialized under "orderType" and loaded back into
		// the live instance through recover in onRestoreInstanceState.
		outState.putSerializable("orderType", OrderBusiness.getInstance());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		OrderBusiness.getInstance().recover((OrderBusiness) savedInstanceState.getSerializable("orderType"));
	}

	/**
	 * 设置actionbar的layout.显示自定义的actionbar
	 */
	public void setActionBarLayout(int layoutId) {
		final ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			final LayoutInflater mInflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View mCustomView = mInflator.inflate(layoutId, null);
			actionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Touching outside the dialog does not close it; a new dialog is made only when none is
	 * showing.
	 */
	public void showProgressDialog() {
		if (!isFinishing() && (mProgressDialog == null || !mProgressDialog.isShowing())) {
			mProgressDialog = new LoadingDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}
	}


	public void showProgressDialog(String message) {
		if (!isFinishing() && (mProgressDialog == null || !mProgressDialog.isShowing())) {
			mProgressDialog = new LoadingDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setLoadingText(message);
			mProgressDialog.show();
		}
	}


	public void dismissProgressDialog() {
		// Unlike BaseFragmentActivity, this dismisses the dialog even when it is not showing, then
		// drops the reference.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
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

}
