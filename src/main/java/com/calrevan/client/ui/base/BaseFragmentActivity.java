/*
 * Serves as the base for fragment activities. It swaps fragments into a container and shows the
 * custom title action bar. It reports resume and pause to Umeng analytics and ActivityStack, sends
 * the sync broadcast on every resume, and opens the city dialog once per user. It also keeps at
 * most one loading dialog open at a time.
 */
package com.calrevan.client.ui.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.calrevan.client.EkuApplication;
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.prediagnosis.home.city.activity.SetCityDialog;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.views.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BaseFragmentActivity extends SherlockFragmentActivity {
	protected LoadingDialog progressDialog;


	/**
	 * A fragment that is already added is only shown, with no back-stack entry. Otherwise it
	 * replaces the container's content and is pushed onto the back stack, so Back returns to the
	 * previous fragment.
	 */
	public final void replaceFragment(int viewId, Fragment fragment,String tag) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (fragment.isAdded()) {
			fragmentTransaction.show(fragment);
			// commitAllowingStateLoss does not throw after onSaveInstanceState as commit would,
			// but the change may be lost if the state is restored.
			fragmentTransaction.commitAllowingStateLoss();
		} else {
			try {
				fragmentTransaction.replace(viewId, fragment, tag);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commitAllowingStateLoss();
			} catch (Exception e) {
				Log.e(BaseFragmentActivity.class.getName(), "replaceFragment failed", e);
			}
		}
	}



    /**
     * 设置actionbar的layout.显示自定义的actionbar
     */
    public final void setupActionBar() {
        // Hides the home icon and fills the whole bar with the inflated action_bar_title layout.
        final ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            final LayoutInflater mInflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View mCustomView = mInflator.inflate(com.calrevan.client.R.layout.action_bar_title, null);
            actionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        }
    }

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Added on each resume and removed in onDestroy.
		ActivityStack.add(this);

        LogUtils.info(BaseFragmentActivity.class.getName(),"====================应用回到前台===========发送同步广播");
        // This is a global broadcast on the same action that SyncService's receiver listens for,
        // so each resume triggers a sync.
        this.sendBroadcast(new Intent("com.calrevan.client.sync_message_action"));

        PreferenceStore sp = new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getUserId());
        // The preference file is per user ("common" plus the user id); the value 1 means the
        // dialog is pending, and it is set to 2 before the start so the dialog appears only once.
        if(sp.getInt("needShowSetDialog") == 1){
            sp.putInt("needShowSetDialog", 2);
            startActivity(new Intent(this,SetCityDialog.class));
        }
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the whole app's ImageLoader memory cache each time any such activity is
		// destroyed.
		ImageLoader.getInstance().clearMemoryCache();
		ActivityStack.remove(this);
	}

    public final boolean isAppForeground() {
        ActivityManager activeManager = (ActivityManager) getApplicationContext().getSystemService("activity");
        String packageName = getApplicationContext().getPackageName();
        // Scans running processes for one named after this package with foreground importance; a
        // null list or no match gives false.
        List<ActivityManager.RunningAppProcessInfo> processInfo = activeManager.getRunningAppProcesses();
        if (processInfo != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfo) {
                if (info.processName.equals(packageName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    return true;
            }
        }
        return false;
    }

    public final void showProgressDialog(boolean cancellable) {
        // A new dialog is made only when none is showing, so repeated calls do not stack dialogs,
        // and never while the activity is finishing.
        if (!isFinishing() && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(cancellable);
            progressDialog.show();
        }
    }

    public final void showProgressDialogWithMessage(String message) {
        if (!isFinishing() && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setLoadingText(message);
            progressDialog.show();
        }
    }
    public final void dismissProgressDialog() {
        // A dialog that exists but is not showing is left in place, and the next show call
        // replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
