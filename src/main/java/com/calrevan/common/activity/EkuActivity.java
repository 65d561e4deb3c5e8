/*
 * Plain Activity base with the same ActivityStack and analytics bookkeeping as
 * BaseFragmentActivity, plus page timing and StatsHelper calls. It owns a loading dialog that a
 * touch outside cannot dismiss. showProgress attaches an EkuKeyListener that returns false, so key
 * events still get the dialog's default handling.
 */
package com.calrevan.common.activity;

import android.app.Activity;
import android.os.Bundle;

import com.calrevan.common.R;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.mediator.router.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import api.StatsHelper;

public class EkuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.add(this);
        //  友盟
        MobclickAgent.onResume(this);
        // Page timing uses the runtime class name, so each subclass is tracked as its own page;
        // onPause ends it under the same name.
        MobclickAgent.onPageStart(this.getClass().getName());
        StatsHelper.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //  友盟
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatsHelper.onActivityDestroy(this);
        // Replaces the view hierarchy set by the subclass with an empty layout once the activity
        // is destroyed.
        setContentView(R.layout.view_null);
        ActivityStack.remove(this);
    }

    /**
     * Shared by both show methods and set to null when dismissProgress closes it; it is public, so
     * other classes can read it.
     */
    public LoadingProgressDialog progressDialog;

    /**
     * show progress
     */
    public final void showProgress() {
        // 以防显示多次
        if (!this.isFinishing()) {
            if (null == progressDialog || !progressDialog.isShowing()) {
                progressDialog = new LoadingProgressDialog(this, R.style.custom_progress_dlg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnKeyListener(new EkuKeyListener(this));
                progressDialog.show();
            }
        }
    }

    /**
     * show progress
     */
    public final void showProgressWithMessage(String message) {
        // 以防显示多次
        if (!this.isFinishing()) {
            // Unlike showProgress, no key listener is attached here; the message is set before the
            // dialog is shown.
            if (null == progressDialog || !progressDialog.isShowing()) {
                progressDialog = new LoadingProgressDialog(this, R.style.custom_progress_dlg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.showMessage(message);
                progressDialog.show();
            }
        }
    }

    /**
     * dismiss progress
     */
    public final void dismissProgress() {
        // The dialog is dismissed and cleared, also while finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
