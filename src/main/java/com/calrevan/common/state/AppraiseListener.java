/*
 * Handles the three buttons of the rating dialog and records the choice in the AppraiseGuide
 * preferences that shouldShowAppraise reads. Each button logs the same click event id with a
 * different "do" value. Rating and complaining set the shown flag to true, which stops future
 * prompts. "Later" clears the flag and stores a time seven days ahead.
 */
package com.calrevan.common.state;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.calrevan.common.R;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 当前类 AppraiseListener的功能  : 引导评价对话框的按钮回调
 */
final class AppraiseListener implements DialogHelper.AppraiseDialogCallback {
    final AppraiseGuide owner;
    final Activity activity;

    AppraiseListener(AppraiseGuide aG, Activity activity) {
        owner = aG;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        try {
            HashMap<String, String> parameter1 = new HashMap<>();
            parameter1.put("do", "好评");
            ClickEventUtils.onEvent(48, parameter1);
            // The flag is set before the market intent starts, so the prompt stays off even when
            // no app store handles the link.
            owner.prefs.putBoolean("is_show_appraise_guide_key", true);
            Uri uri = Uri.parse("market://details?id=com.calrevan.client");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Only ActivityNotFoundException is caught, raised when no app handles the market URI.
            ToastUtils.showToastResId(R.string.str_setting_evaluate_error);
        }
    }

    @Override
    public final void onCancel() {
        HashMap<String, String> parameter2 = new HashMap<>();
        parameter2.put("do", "下次再说");
        ClickEventUtils.onEvent(48, parameter2);
        owner.prefs.putBoolean("is_show_appraise_guide_key", false);
        // Uses the same DateUtils.defaultDateFormat that shouldShowAppraise parses with; writing
        // another format would make the stored time unparsable and hide the prompt.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtils.defaultDateFormat, Locale.getDefault());
        Calendar currentDate = Calendar.getInstance();
        // Calendar.add rolls over months and years, e.g. the 28th of a 30-day month plus 7 days
        // gives the 5th of the next month.
        currentDate.add(Calendar.DATE, 7);
        Date nextTimeDate = currentDate.getTime();
        String endtime = dateFormat.format(nextTimeDate);
        owner.prefs.putString("recent_no_appraise_time_key", endtime);
    }

    @Override
    public final void onAppraisePassive() {
        HashMap<String, String> parameter2 = new HashMap<>();
        parameter2.put("do", "我要吐槽");
        ClickEventUtils.onEvent(48, parameter2);
        owner.prefs.putBoolean("is_show_appraise_guide_key", true);
        UrlRouter.create(activity).allowExternal().open(RouteUrls.sendCustomerMsgUrl);
    }

}
