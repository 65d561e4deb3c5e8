/*
 * Daily check-in screen with seven day slots, a summary line and a check-in button. onCreate
 * registers a SignInDataCallback and the activity itself with the SignInManager singleton, and the
 * button passes selectedDay to signIn with a fresh CheckInResultListener. The static helpers take
 * the activity and update its summary, dialog, day slots and stamp images, reading its shared
 * fields such as streakMode, selectedDay and the id arrays. onDestroy removes the pending dialog
 * dismissal and clears the callbacks held by the manager.
 */
package com.calrevan.client.ui.me.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.callback.SignInDataRequest;
import com.calrevan.client.ui.manager.SignInManager;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

import android.app.AlertDialog;

public class CheckInActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Held in a static field and also handed to SignInManager; onDestroy sets both to null.
     */
    private static SignInDataRequest dataRequest;
    private Button btnCheckIn;
    private RelativeLayout backLayout;
    private TextView backText;
    private TextView titleText;
    /**
     * When 1, the summary shows the streak count as given; any other value shows one day less.
     */
    int streakMode;
    TextView signSummary;
    /**
     * The day number passed to SignInManager.signIn when the check-in button is tapped.
     */
    int selectedDay;
    int totalDays;
    /**
     * Index 0 to 6 is day 1 to 7; markSignedDays walks this array by position.
     */
    int[] dayViewIds = {R.id.tv_day_1, R.id.tv_day_2, R.id.tv_day_3, R.id.tv_day_4, R.id.tv_day_5, R.id.tv_day_6, R.id.tv_day_7};
    /**
     * Looked up with day - 1, so day 1 maps to index 0 and valid days are 1 to 7.
     */
    int[] dayIconIds = {R.id.ivw_day_stamp_1, R.id.ivw_day_stamp_2, R.id.ivw_day_stamp_3, R.id.ivw_day_stamp_4, R.id.ivw_day_stamp_5, R.id.ivw_day_stamp_6, R.id.ivw_day_stamp_7};
    ImageView ivStampLeft;
    ImageView ivStampRight;
    RelativeLayout loadingLayout;
    ListviewStatusView statusView;
    AlertDialog dialog;
    Handler handler = new Handler();
    /**
     * Posted 2000 ms after a sign-in dialog is shown and removed again in onDestroy.
     */
    Runnable dismissTask = new DismissDialogTask(this);

    /**
     * Builds the summary by appending colored spans: labels use the primary color, numbers the
     * secondary color. With streakMode 0, continuousDays 5 and total 12, the text reads 您连续签到 4
     * 天，累计签到 12 天.
     */
    static void showSignSummary(CheckInActivity activity, int continuousDays, int total) {
        // Clearing first keeps repeated calls from appending a second summary after the first.
        activity.signSummary.setText("");
        activity.signSummary.append(activity.highlightPrimary("您连续签到 "));
        if (activity.streakMode == 1) {
            activity.signSummary.append(activity.highlightSecondary(String.valueOf(continuousDays)));
        } else {
            activity.signSummary.append(activity.highlightSecondary(String.valueOf(continuousDays - 1)));
        }
        activity.signSummary.append(activity.highlightPrimary(" 天，"));
        activity.signSummary.append(activity.highlightPrimary("累计签到 "));
        activity.signSummary.append(activity.highlightSecondary(String.valueOf(total)));
        activity.signSummary.append(activity.highlightPrimary(" 天"));
    }

    /**
     * Day 4 and day 7 each get their own background and no day text. Every other day uses the
     * default background with the label 第N天, so day 3 reads 第3天.
     */
    static void showSignDialog(CheckInActivity activity, Context context, int day) {
        activity.dialog = new AlertDialog.Builder(context).create();
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_sign_in, null);
        ImageView dayIcon = (ImageView) view.findViewById(R.id.iv_sign_in_dialog);
        TextView dayText = (TextView) view.findViewById(R.id.tv_sign_in_dialog_day);
        if (day == 1) {
            dayIcon.setBackgroundResource(R.drawable.sign_in_dialog_bg);
            dayText.setText("第" + day + "天");
        } else if (day == 4) {
            dayIcon.setBackgroundResource(R.drawable.sign_in_dialog_bg_day4);
        } else if (day == 7) {
            dayIcon.setBackgroundResource(R.drawable.sign_in_dialog_bg_day7);
        } else {
            dayIcon.setBackgroundResource(R.drawable.sign_in_dialog_bg);
            dayText.setText("第" + day + "天");
        }
        // The view is set on the window after show() because AlertDialog builds its own content
        // when first shown, which would replace a view set earlier.
        activity.dialog.show();
        activity.dialog.getWindow().setContentView(view);
        // The dialog closes on its own after two seconds; this depends on dismissTask being posted
        // to the activity's handler.
        activity.handler.postDelayed(activity.dismissTask, 2000L);
    }

    /**
     * Marks the first count slots as signed. A count of 0 changes nothing, and a count above 7
     * runs past the id array. Passing index 3 (day 4) flips the left stamp and index 6 (day 7) the
     * right one, so count 5 marks days 1 to 5 and completes only the left stamp.
     */
    static void markSignedDays(CheckInActivity activity, int count) {
        for (int index = 0; index < count; index++) {
            TextView dayView = (TextView) activity.findViewById(activity.dayViewIds[index]);
            dayView.setBackgroundResource(R.drawable.bg_day_signed);
            dayView.setText("已签到");
            if (index == 3) {
                activity.ivStampLeft.setImageResource(R.drawable.signin_stamp_done);
            } else if (index == 6) {
                activity.ivStampRight.setImageResource(R.drawable.signin_stamp_done);
            }
        }
    }

    static void startStampAnimation(CheckInActivity activity, int day) {
        // A day of 0 or less means no stamp to animate and is ignored.
        if (day > 0) {
            ImageView stamp = (ImageView) activity.findViewById(activity.dayIconIds[day - 1]);
            stamp.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.sign_in_stamp);
            animation.setInterpolator(new LinearInterpolator());
            stamp.startAnimation(animation);
        }
    }

    /**
     * Reverses startStampAnimation for the same day: clears the animation and hides the stamp
     * again.
     */
    static void stopStampAnimation(CheckInActivity activity, int day) {
        if (day > 0) {
            ImageView stamp = (ImageView) activity.findViewById(activity.dayIconIds[day - 1]);
            stamp.clearAnimation();
            stamp.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setActionBarLayout(R.layout.action_bar_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_page);
        backLayout = (RelativeLayout) findViewById(R.id.back_relativeLayout);
        backLayout.setOnClickListener(this);
        backText = (TextView) findViewById(R.id.back_textView);
        backText.setText("返回");

        titleText = (TextView) findViewById(R.id.title_textView);
        titleText.setText("每日签到");

        signSummary = (TextView) findViewById(R.id.tv_user_signin);

        btnCheckIn = (Button) findViewById(R.id.btn_user_checkin);
        btnCheckIn.setOnClickListener(this);

        ivStampLeft = (ImageView) findViewById(R.id.iv_signin_stamp_left);
        ivStampRight = (ImageView) findViewById(R.id.iv_signin_stamp_right);

        statusView = (ListviewStatusView) findViewById(R.id.list_status);
        // The full-page loading layout is hidden and the list status view shows the loading state
        // instead.
        loadingLayout.setVisibility(View.GONE);
        statusView.showLoading("");
        // The data callback is registered with the manager before the activity itself is attached
        // to it.
        dataRequest = new SignInDataCallback(this);
        SignInManager.getInstance().setSignInDataRequest(dataRequest);
        SignInManager.getInstance().attachView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_relativeLayout:
                this.finish();
                break;
            case R.id.btn_user_checkin:
                // A new result listener is installed on every tap, replacing the one from any
                // earlier tap.
                SignInManager.getInstance().setListener(new CheckInResultListener(this));
                SignInManager.getInstance().signIn(selectedDay);
                break;
            default:
                break;
        }
    }

    final SpannableString highlightPrimary(String text) {
        SpannableString ss = new SpannableString(text);
        int color = this.getResources().getColor(R.color.color_alpha_orange);
        ForegroundColorSpan primarySpan = new ForegroundColorSpan(color);
        // The whole string takes the color; SPAN_EXCLUSIVE_INCLUSIVE also colors text later
        // inserted at its end.
        ss.setSpan(primarySpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    final SpannableString highlightSecondary(String text) {
        SpannableString ss = new SpannableString(text);
        int color = this.getResources().getColor(R.color.color_alpha_green);
        ForegroundColorSpan secondarySpan = new ForegroundColorSpan(color);
        ss.setSpan(secondarySpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending auto-dismiss is removed before the dialog is closed, so it cannot run after
        // the activity is gone.
        handler.removeCallbacks(dismissTask);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clears the static field and both manager hooks so the singleton no longer refers to this
        // activity or its callbacks.
        dataRequest = null;
        SignInManager.getInstance().setSignInDataRequest(null);
        SignInManager.getInstance().setListener(null);
        ApiClient.unregister(this);
    }
}
