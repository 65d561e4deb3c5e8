/*
 * Hosts one fragment in fragment_clinic_state, chosen by the "action" extra. A value of 1 shows
 * Face2faceConfirmOrderFragment, and any other value, including a missing extra read as -1, shows
 * PayStateFragment. The whole extras bundle becomes the fragment's arguments.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.calrevan.client.R;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.client.ui.fragment.BaseFragment;
import com.calrevan.client.ui.fragment.Face2faceConfirmOrderFragment;
import com.calrevan.client.ui.fragment.PayStateFragment;

/**
 * 面对面咨询支付结果或确认预约医生直接进入咨询界面
 */
public class Face2FaceClinicStateActivity extends BaseFragmentActivity {
	/*
	 * 预约单或面对面状态页
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clinic_state);
		Intent intent = getIntent();
		int action = intent.getIntExtra("action", -1);
		// After recreation the FragmentManager restores the previous fragment, so a new one is
		// added only when the container is empty.
		if ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_clinic_state) == null) {
			showFragment(action, getIntent().getExtras());
		}
	}

	public final void showFragment(int actionType, Bundle bundle) {
		Fragment fragment = null;
		if (actionType == 1) {
			fragment = new Face2faceConfirmOrderFragment();
		} else {
			fragment = new PayStateFragment();
		}
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		try {
			// replace swaps out whatever fragment is in the container and tags the new one with
			// its class name.
			fragmentTransaction.replace(R.id.fragment_clinic_state, fragment, fragment.getClass().getName());
			fragmentTransaction.commit();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApiClient.cancelRequests(this);
		dismissProgressDialog();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that getIntent returns the new extras; the new action then
		// replaces the fragment without the empty-container check.
		setIntent(intent);
		showFragment(getIntent().getIntExtra("action", -1), getIntent().getExtras());
	}
}
