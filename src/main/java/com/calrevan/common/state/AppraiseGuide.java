/*
 * Decides when to prompt the user to rate the app and shows the prompt dialog. State lives in a
 * preference store named by the app version, so a new version starts with no stored answer.
 * shouldShowAppraise reads the flag and the next-prompt time written by AppraiseListener, whose
 * button handlers receive this instance and write through its prefs field. showAppraise only
 * builds the dialog and leaves the decision to the caller.
 */
package com.calrevan.common.state;

import android.app.Activity;
import android.text.TextUtils;

import com.calrevan.common.AppSettings;
import com.calrevan.common.R;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.view.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 当前类AppraiseGuide的功能  :  引导评价
 */
public class AppraiseGuide {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AppraiseGuide instance;

    /**
     * Package-private so AppraiseListener can write the flag and time keys.
     */
    PrefsStore prefs;
    private DialogHelper dialog;

    private AppraiseGuide() {
        PrefsStore preferences = PrefsStore.getInstance();
        AppSettings.getInstance();
        prefs = preferences.useStore("common" + AppSettings.getAppVersion());
    }

    public static AppraiseGuide getInstance() {
        if (instance == null) {
            synchronized (AppraiseGuide.class) {
                if (null == instance) {
                    instance = new AppraiseGuide();
                }
            }
        }
        return instance;
    }

    /**
     * 评价显示
     */
    public final void showAppraise(Activity activity) {
        if (null == dialog) {
            // One dialog helper is kept and reused for later prompts.
            dialog = new DialogHelper();
        }
        String appraiseGuideTitle_str = activity.getString(R.string.appraise_title);
        String goodAppraiseText_str = activity.getString(R.string.nice_good_appraise);
        String appraisePickAtSomeText_str = activity.getString(R.string.me_want_ridicule);
        String nextTimeToSayText_str = activity.getString(R.string.after_say);
        AppraiseListener listener = new AppraiseListener(this,activity);
        dialog.showAppraiseGuideDialog(activity, appraiseGuideTitle_str,
                goodAppraiseText_str, appraisePickAtSomeText_str,
                nextTimeToSayText_str, listener);
    }

    /**
     * 当需要显示时，返回true
     * 当是否显示评价的标记 true/false 规定值为false的情况下，如果当前时间晚于下次显示评价的时间，则返回true
     * 否则的话 ,都返回false
     * 下次显示评价的时间 ，规定值为空的情况下，返回 true
     */
    public final boolean shouldShowAppraise() {
        boolean retBoolean = true;
        String nextTimeStr = prefs.getString("recent_no_appraise_time_key");
        boolean isShowAppriaseFlag = prefs.getBoolean("is_show_appraise_guide_key");
        if (isShowAppriaseFlag) {
            return false;
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtils.defaultDateFormat, Locale.getDefault());
            Date nextTimeDate = null;
            if (TextUtils.isEmpty(nextTimeStr)) {
                return true;
            } else {
                try {
                    nextTimeDate = dateFormat.parse(nextTimeStr);
                } catch (Exception ex) {
                }
                // A stored time that cannot be parsed suppresses the prompt rather than showing
                // it.
                if (null == nextTimeDate) {
                    return false;
                }
                Date currentTimeDate = Calendar.getInstance().getTime();
                // Example: after "later" is chosen the stored time is seven days ahead, so this is
                // false until that moment and true from then on.
                retBoolean = currentTimeDate.getTime() >= nextTimeDate.getTime();
            }
        }
        return retBoolean;
    }

}
