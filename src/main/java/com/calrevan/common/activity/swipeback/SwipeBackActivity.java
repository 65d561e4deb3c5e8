package com.calrevan.common.activity.swipeback;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.calrevan.common.R;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.mediator.router.ActivityStack;
import com.umeng.analytics.MobclickAgent;

/**
 * Screen that closes when the user swipes right from its left edge. Tracked in ActivityStack
 * while alive, with the same progress dialog as the other base screens.
 */
public class SwipeBackActivity extends FragmentActivity {

    /** Width of the left edge, in dp, where a swipe has to start. */
    private static final int EDGE_SIZE_DP = 20;

    protected LoadingProgressDialog progressDialog;

    private float swipeStartX = -1;

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.add(this);
        //  友盟
        MobclickAgent.onResume(this);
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
     * A swipe that starts on the left edge and ends past a third of the width closes the screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float edge = EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (swipeStartX >= 0 && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3) {
                    swipeStartX = -1;
                    closeActivity();
                    return true;
                }
                swipeStartX = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Closes the screen, as a completed swipe does.
     */
    public final void closeActivity() {
        finish();
    }

    /**
     * show progress
     */
    public final void showProgress() {
        // 以防显示多次
        if (!isFinishing()) {
            if (null == progressDialog || !progressDialog.isShowing()) {
                progressDialog = new LoadingProgressDialog(this, R.style.custom_progress_dlg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        }
    }

    /**
     * show progress with a message
     */
    public final void showProgressWithMessage(String message) {
        if (!isFinishing()) {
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void showProgressDialog() {
        showProgress();
    }

    public final void dismissProgressDialog() {
        dismissProgress();
    }
}
