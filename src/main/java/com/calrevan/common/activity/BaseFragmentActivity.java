/*
 * Base fragment activity that reports resume and pause to the analytics agent and keeps itself in
 * ActivityStack from resume until destroy. It swaps fragments into a container and owns a single
 * loading dialog. showProgress and showProgressWithMessage create that dialog in the shared
 * progressDialog field, and dismissProgress closes it and clears the field, so subclasses only
 * ever deal with one dialog.
 */
package com.calrevan.common.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.calrevan.common.R;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.mediator.router.ActivityStack;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Non-null only while a dialog created here is showing; dismissProgress resets it to null.
     */
    protected LoadingProgressDialog progressDialog;

    /**
     * 替换 Fragment
     */
    public final void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // A fragment not yet attached is swapped in with replace and pushed on the back stack, so
        // Back returns to the previous fragment. An attached fragment is only made visible again
        // and adds no back stack entry.
        if (!fragment.isAdded()) {
            // Any exception from the replace path is swallowed, so a failing transaction leaves
            // the current fragment in place with no error raised to the caller.
            try {
                fragmentTransaction.replace(containerViewId, fragment, tag);
                fragmentTransaction.addToBackStack(null);
                // commitAllowingStateLoss commits even after the state was saved; the change may
                // then be lost if the activity is recreated.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception ignored) {
            }
        } else {
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //  友盟
        MobclickAgent.onResume(this);
        ActivityStack.add(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //  友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
    }

    /**
     * show progress
     */
    public final void showProgress() {
        // 以防显示多次
        if (!isFinishing()) {
            // A new dialog is built only when none is showing, so repeated calls during one load
            // show a single dialog. This dialog can be cancelled with Back.
            if (null == progressDialog || !progressDialog.isShowing()) {
                progressDialog = new LoadingProgressDialog(this, R.style.custom_progress_dlg);
                progressDialog.setCancelable(true);
                progressDialog.show();
            }
        }
    }

    /**
     * show progress
     */
    public final void showProgressWithMessage(String message) {
        // 以防显示多次
        if (!isFinishing()) {
            if (null == progressDialog || !progressDialog.isShowing()) {
                progressDialog = new LoadingProgressDialog(this, R.style.custom_progress_dlg);
                progressDialog.setCancelable(true);
                progressDialog.showMessage(message);
                progressDialog.show();
            }
        }
    }

    /**
     * dismiss progress
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
