/*
 * Daily check-in screen. onCreate shows a progress dialog and asks the shared SignInManager to
 * load check-in data through a SignInLoadCallback, and the sign button calls signIn(currentDay)
 * through a SignInClickCallback. Static helpers take the activity and render a two-color summary,
 * "已签到" labels and animated icons on a seven-day strip, and a short-lived success dialog.
 * onDestroy removes the pending dialog runnable, dismisses the dialog and clears both listener
 * references.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.calrevan.client.ui.listener.BaseDataListener;
import com.calrevan.client.ui.manager.SignInManager;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

/**
 * 每日签到页面，显示连续及累计签到天数
 */
@SuppressWarnings("deprecation")
public class CheckInActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Static, so it can outlive the instance; onDestroy sets it back to null.
     */
    private static BaseDataListener signInListener;

    TextView summaryText;
    private Button signButton;
    private RelativeLayout backLayout;
    private TextView backText;
    private TextView titleText;
    ImageView day4Image;
    ImageView day7Image;

    /**
     * Seven label ids and seven icon ids, indexed by day minus one: day 1 uses index 0 and day 7
     * uses index 6.
     */
    int[] dayLabelIds = {R.id.cm_progressText2, R.id.cm_progressText4, R.id.cm_progressText6,
            R.id.cm_progressText8, R.id.cm_progressText10, R.id.cm_progressText12, R.id.cm_progressText14};
    int[] dayIconIds = {R.id.cm_progressImg2, R.id.cm_progressImg4, R.id.cm_progressImg6,
            R.id.cm_progressImg8, R.id.cm_progressImg10, R.id.cm_progressImg12, R.id.cm_progressImg14};

    int currentDay;
    int firstDayFlag;
    int streakDays;

    AlertDialog signDialog;
    Handler handler = new Handler();
    // 签到弹窗显示一段时间后执行
    Runnable dialogTimeoutRunnable = new DialogTimeoutRunnable(this);

    /**
     * 用 sign_orange 颜色显示文字
     */
    final SpannableString highlightStreak(String text) {
        SpannableString spanText = new SpannableString(text);
        // The span covers the whole string. SPAN_EXCLUSIVE_INCLUSIVE also colors any text inserted
        // at its end.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.sign_orange)), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanText;
    }

    /**
     * 显示连续签到和累计签到天数
     */
    static void showSignSummary(CheckInActivity activity, int continuousDays, int totalDays) {
        // Clears the text, then appends six pieces, with labels in orange and numbers in yellow.
        // Example: with continuousDays 5, totalDays 12 and firstDayFlag 0, it shows "您连续签到 4
        // 天，累计签到 12 天".
        activity.summaryText.setText("");
        activity.summaryText.append(activity.highlightStreak("您连续签到 "));
        // Only a flag of 1 shows the continuous count as given; any other value shows one less.
        if (activity.firstDayFlag == 1) {
            activity.summaryText.append(activity.highlightTotal(String.valueOf(continuousDays)));
        } else {
            activity.summaryText.append(activity.highlightTotal(String.valueOf(continuousDays - 1)));
        }
        activity.summaryText.append(activity.highlightStreak(" 天，"));
        activity.summaryText.append(activity.highlightStreak("累计签到 "));
        activity.summaryText.append(activity.highlightTotal(String.valueOf(totalDays)));
        activity.summaryText.append(activity.highlightStreak(" 天"));
    }

    /**
     * 弹出签到成功提示，第4天和第7天显示特殊图片
     */
    static void showSignDialog(CheckInActivity activity, Context context, int day) {
        // Each call creates a fresh dialog and stores it in signDialog, the reference that
        // onDestroy dismisses.
        activity.signDialog = new AlertDialog.Builder(context).create();
        View dialogView = ((Activity) context).getLayoutInflater().inflate(2130968623, null);
        ImageView badgeImage = (ImageView) dialogView.findViewById(2131624183);
        TextView dayText = (TextView) dialogView.findViewById(2131624184);
        // Day 1 and any day other than 4 or 7 get the same badge and a "第N天" caption, so day 3
        // shows "第3天". Days 4 and 7 swap only the badge and leave the caption as inflated.
        if (day == 1) {
            badgeImage.setBackgroundResource(2130837710);
            dayText.setText("第" + day + "天");
        } else if (day == 4) {
            badgeImage.setBackgroundResource(2130837711);
        } else if (day == 7) {
            badgeImage.setBackgroundResource(2130837712);
        } else {
            badgeImage.setBackgroundResource(2130837710);
            dayText.setText("第" + day + "天");
        }
        activity.signDialog.show();
        // The custom view is set after show(), so it replaces the content the AlertDialog installs
        // when first shown.
        activity.signDialog.getWindow().setContentView(dialogView);
        // After 2000 ms the handler runs dialogTimeoutRunnable; onDestroy removes it if it is
        // still pending.
        activity.handler.postDelayed(activity.dialogTimeoutRunnable, 2000L);
    }

    /**
     * 用 sign_yellow 颜色显示文字
     */
    final SpannableString highlightTotal(String text) {
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.sign_yellow)), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanText;
    }

    /**
     * 将前 count 天标记为已签到
     */
    static void markSignedDays(CheckInActivity activity, int count) {
        // count must be at most 7, the length of dayLabelIds, or the loop throws
        // ArrayIndexOutOfBoundsException. Example: count 5 marks days 1 to 5 and updates day4Image
        // at index 3, while day7Image stays unchanged.
        for (int index = 0; index < count; index++) {
            TextView dayLabel = (TextView) activity.findViewById(activity.dayLabelIds[index]);
            dayLabel.setBackgroundResource(2130837720);
            dayLabel.setText("已签到");
            if (index == 3) {
                activity.day4Image.setImageResource(2130837726);
            } else if (index == 6) {
                activity.day7Image.setImageResource(2130837726);
            }
        }
    }

    /**
     * 显示并播放指定天的动画图标
     */
    static void startDayAnimation(CheckInActivity activity, int day) {
        // Day 0 or below does nothing. Days 1 to 7 select dayIconIds[day - 1], and a larger day
        // would index past the array.
        if (day > 0) {
            ImageView dayIcon = (ImageView) activity.findViewById(activity.dayIconIds[day - 1]);
            dayIcon.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, 2131034126);
            animation.setInterpolator(new LinearInterpolator());
            dayIcon.startAnimation(animation);
        }
    }

    /**
     * 停止并隐藏指定天的动画图标
     */
    static void stopDayAnimation(CheckInActivity activity, int day) {
        if (day > 0) {
            ImageView dayIcon = (ImageView) activity.findViewById(activity.dayIconIds[day - 1]);
            dayIcon.clearAnimation();
            dayIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clickDialogOKBtn:
                // The manager holds a single listener, so this replaces the load callback set in
                // onCreate before signIn is sent.
                SignInManager.getInstance().setListener(new SignInClickCallback(this));
                SignInManager.getInstance().signIn(currentDay); //签到
                break;
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        setActionBarLayout(R.layout.eku_actionbar);

        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        backText = (TextView) findViewById(R.id.detail);
        backText.setText("返回");

        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("每日签到");

        summaryText = (TextView) findViewById(R.id.cm_checkDetail);

        signButton = (Button) findViewById(R.id.clickDialogOKBtn);
        signButton.setOnClickListener(this);

        day4Image = (ImageView) findViewById(R.id.cm_progressImg7);
        day7Image = (ImageView) findViewById(R.id.cm_progressImg);

        showProgressDialog();
        signInListener = new SignInLoadCallback(this);

        // 加载签到信息
        SignInManager.getInstance().setListener(signInListener);
        SignInManager.getInstance().loadSignInInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so it cannot run after destroy, and dismisses a
        // still-visible dialog so its window is not leaked.
        handler.removeCallbacks(dialogTimeoutRunnable);
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
        }
        // Clearing both the static field and the singleton's listener drops the callbacks built
        // with this activity.
        signInListener = null;
        SignInManager.getInstance().setListener(null);
    }

}
