/*
 * Base for fragment screens built on ActionBarSherlock. It gives subclasses fragment switching
 * into R.id.main_fragment, a custom action bar inflated from eku_actionbar, and shared lifecycle
 * work. Each resume reports to the analytics agent, notifies CommonUtils and sends a sync
 * broadcast, and each pause reports the pause. Each destroy clears the image loader's memory
 * cache, notifies CommonUtils and releases AppSessionManager.
 */
package com.calrevan.client.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.calrevan.client.R;
import com.calrevan.client.commons.CommonUtils;
import com.calrevan.client.database.AppSessionManager;
import com.calrevan.client.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 公共父类 FragmentActivity
 */
public class BaseFragmentActivity extends SherlockFragmentActivity {

	
	/**
	 * 切换fragment
	 * @param fragment 要显示的fragment
	 * @param tag fragment的标签
	 */
	public final void switchFragment(Fragment fragment, String tag) {
		FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
		// A fragment not yet added replaces whatever is in main_fragment and is pushed on the back
		// stack, so Back returns to the previous one. An already added fragment is only shown
		// again.
		if (!fragment.isAdded()) {
			try {
				ts.replace(R.id.main_fragment, fragment, tag);
				ts.addToBackStack(null);
				ts.commit();
			} catch (Exception e) {
			}
		} else {
			ts.show(fragment);
			// commitAllowingStateLoss lets this commit run even after the activity state was
			// saved, at the cost of losing the change on restore.
			ts.commitAllowingStateLoss();
		}
	}
	/**
	 * 初始化actionBar
	 */
	public void setCustomActionBar() {
		ActionBar mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the MATCH_PARENT params passed below decide the bar
			// view's size.
			View mCustomView = mInflater.inflate(R.layout.eku_actionbar, null);
			mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
		CommonUtils.onActivityDestroy(this);
		AppSessionManager.release();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		CommonUtils.onActivityResume(this);
		
		LogUtils.log(BaseFragmentActivity.class.getName(),"====================应用回到前台===========发送同步广播");
		Intent intent =new Intent("com.calrevan.client.sync_message_action");
		// sendBroadcast goes out system-wide, not through LocalBroadcastManager, each time any
		// subclass resumes.
		this.sendBroadcast(intent);
	}
}
