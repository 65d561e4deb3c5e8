/*
 * Hosts one fragment in ll_content and chooses it from the "action" extra: 1 shows
 * Face2faceConfirmOrderFragment and any other value, including the missing-extra default -1, shows
 * PayStateFragment. currentFragment tracks the shown fragment, so back presses can go to
 * PayStateFragment first and activity results reach Face2faceConfirmOrderFragment. A new Intent
 * that reaches the running activity replaces the fragment using its own extras.
 */
package com.calrevan.face2face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.face2face.R;
import com.calrevan.face2face.fragment.Face2faceConfirmOrderFragment;
import com.calrevan.face2face.fragment.PayStateFragment;

import eku.framework.http.HttpClient2;

public class Face2FaceClinicStateActivity extends BaseFragmentActivity {

    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face2face_order_state_activity);
        int action = getIntent().getIntExtra("action", -1);
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(
                R.id.ll_content);
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only when the container is empty. Otherwise the restored fragment becomes
        // currentFragment, so back and activity results reach it.
        if (fragment == null) {
            showFragment(action, getIntent().getExtras());
        } else {
            currentFragment = fragment;
        }
    }

    /**
     * For example action 1 gives the confirm fragment, and 2 or -1 gives the pay fragment. The
     * full Intent extras become the fragment arguments, the class name is the tag, and replace
     * removes the fragment shown before. currentFragment is set before the transaction, and any
     * exception from replace or commit is caught and ignored.
     */
    public final void showFragment(int action, Bundle args) {
        if (action == 1) {
            currentFragment = new Face2faceConfirmOrderFragment();
        } else {
            currentFragment = new PayStateFragment();
        }
        currentFragment.setArguments(args);
        FragmentTransaction transation = getSupportFragmentManager().beginTransaction();
        try {
            transation.replace(R.id.ll_content, currentFragment, currentFragment.getClass()
                    .getName());
            transation.commit();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpClient2.getInstance();
        HttpClient2.init(this);
        // Also closes the inherited progress dialog after super.onDestroy() and the HttpClient2
        // re-initialisation.
        dismissProgress();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the getIntent() calls below, and any later ones, read the new extras.
        setIntent(intent);
        showFragment(getIntent().getIntExtra("action", -1), getIntent().getExtras());
    }

    @Override
    public void onBackPressed() {
        // PayStateFragment handles back first: when dismissShareView returns true the press was
        // used to close its share view and the activity stays open.
        if (currentFragment instanceof PayStateFragment) {

            if (!((PayStateFragment) currentFragment).dismissShareView()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped; other results go only to a current
        // Face2faceConfirmOrderFragment, after the super call.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (currentFragment instanceof Face2faceConfirmOrderFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
