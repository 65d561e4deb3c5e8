/*
 * Formats times and dates for display, including relative labels such as "minutes ago", durations
 * split into hours, minutes and seconds, appointment ranges with weekday, and a seven-day pick
 * list. "Now" comes from currentServerTime, which is the device clock corrected by a time
 * difference kept in AppSettings. Each instance can also run one on-screen countdown:
 * showCountdown starts a TextCountDownTimer, which writes the remaining time and the
 * remainingMillis field back into this instance and clears the timer when it finishes.
 * cancelCountdown stops and drops the timer, so a later showCountdown can start a new one.
 */
package com.calrevan.common.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import com.calrevan.common.AppSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间工具类 yyyy-MM-dd HH:mm:ss;
 */
public final class DateUtils {


    /**
     * These default patterns are public and not final, so any code can reassign them.
     */
    public static String defaultDateFormat = "yyyy-MM-dd";

    public static String defaultTimeFormat = "HH:mm";

    public static String formatDateTime(long msgtime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String dateString = sdf.format(new Date(msgtime));
        return dateString;
    }

    /**
     * An exception while formatting, for example a null date, is swallowed and null is returned;
     * an invalid pattern still throws from the constructor above.
     */
    public static String formatDate(Date date, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.getDefault());
        String timeString = null;
        try {
            timeString = sdf.format(date);
        } catch (Exception e) {
        }
        return timeString;
    }

    /**
     * 按指定格式格式化毫秒时间
     *
     * @param timeMillis 毫秒时间
     * @param format     日期格式
     * @return
     */
    public static String formatMillis(long timeMillis, String format) {
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());

        String dateString = sdf.format(date);
        return dateString;
    }

    /**
     * 格式化聊天日期
     */
    public static String formatRelativeTime(long targetTime) {
        // Works in whole seconds. For example, a gap of 90000 s is above 86400 but not above
        // 604800, so the result is 90000 / 86400 = 1 followed by "天前". Gaps of 60 s or less, or
        // negative gaps for future times, give "刚刚".
        long currentTime = currentServerTime() / 1000;
        long targetTimeCopy = targetTime / 1000;
        long diffValue = currentTime - targetTimeCopy;
        // Beyond seven days the absolute date and time is shown, using the China locale.
        if (diffValue > 7 * 24 * 60 * 60) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String dateString = sdf.format(new Date(targetTime));
            return dateString.trim();

        } else if (diffValue > 24 * 60 * 60) {
            return diffValue / (24 * 60 * 60) + "天前";
        } else if (diffValue > 60 * 60) {
            return diffValue / (60 * 60) + "小时前";
        } else if (diffValue > 60) {
            return diffValue / 60 + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * 格式化短的时间
     *
     * @param startTime
     * @return
     */
    public static String formatRecentTime(long startTime) {
        // Same thresholds as formatRelativeTime, but beyond seven days it returns only the date
        // from formatDay.
        long currentTime = currentServerTime() / 1000;
        long startSeconds = startTime / 1000;
        long diffSeconds = currentTime - startSeconds;
        if (diffSeconds > 7 * 24 * 60 * 60) {
            return formatDay(startTime);
        } else if (diffSeconds > 24 * 60 * 60) {
            return diffSeconds / (24 * 60 * 60) + "天前";
        } else if (diffSeconds > 60 * 60) {
            return diffSeconds / (60 * 60) + "小时前";
        } else if (diffSeconds > 60) {
            return diffSeconds / 60 + "分钟前";
        } else {
            return "刚刚";
        }
    }

    public static long currentServerTime() {
        // The stored difference corrects the device clock, so every relative label and the day
        // list follow that corrected time.
        long serverTime = System.currentTimeMillis() + AppSettings.getInstance().getStandardTimeDiffer();
        return serverTime;
    }

    /**
     * 格式化日期
     *
     * @param time
     * @return
     */
    public static String formatDay(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateString = sdf.format(new Date(time));
        return dateString.trim();
    }

    /**
     * 格式化日期时间 yyyy-MM-dd HH:mm:ss
     *
     * @param millions
     * @return
     */
    public static String formatDateTimeSeconds(long millions) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String dateString = sdf.format(new Date(millions));
        return dateString.trim();
    }

    /**
     * 格式化预约时间
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static String formatAppointment(long startTime, long endTime) {
        // 格式化时间 yyyy-MM-dd（周几）HH:mm-HH:mm
        Date date = new Date(startTime);
        String startDay = formatDate(date, "yyyy-MM-dd");
        String startTimeStr = formatDate(date, "HH:mm");

        Date weekDate = new Date(startTime);
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        String week = weekFormat.format(weekDate);
        // The weekday comes from the default locale; the replacement has effect only when that
        // locale gives names containing "星期".
        String weekStr = week.replace("星期", "周");

        date = new Date(endTime);
        String endTimeStr = formatDate(date, "HH:mm");

        StringBuffer sb = new StringBuffer();
        sb.append(startDay).append("（").append(weekStr).append("）").append(startTimeStr).append("-").append(endTimeStr);
        return sb.toString();
    }

    /**
     * 返回格式为 xx小时xx分xx秒，不足一小时时为 xx分xx秒
     *
     * @param seconds 秒数
     * @return 格式 00小时00分00秒 或 00分00秒
     */
    public static String formatDuration(long seconds) {
        StringBuffer sb = new StringBuffer();
        // Worked example: 3725 s gives minute 62, so hour 1, minute 2, and seconds 3725 - 3720 =
        // 5, giving "01小时02分05秒"; 125 s gives "02分05秒" with no hour part.
        long minute = seconds / 60;
        if (minute < 60) {
            seconds = seconds % 60;
            sb.append(formatDurationPart(minute, 2)).append(formatDurationPart(seconds, 3));
        } else {
            long hour = minute / 60;

            // Above 99 hours, from 360000 s up, a fixed maximum string is returned instead of a
            // three-digit hour.
            if (hour > 99) {
                return "99小时59分59秒";
            }
            minute = minute % 60;
            seconds -= ((hour * 60 + minute) * 60);
            sb.append(formatDurationPart(hour, 1)).append(formatDurationPart(minute, 2))
                    .append(formatDurationPart(seconds, 3));
        }
        return sb.toString();
    }

    /**
     * @param part  小时或者分或者秒
     * @param label 1 小时 2分 3秒
     * @return
     */
    private static String formatDurationPart(long part, int label) {
        StringBuffer sb = new StringBuffer();
        // Pads only 0 to 9 with a leading zero; negative and larger values are written as they
        // are.
        if (part >= 0 && part < 10) {
            sb.append("0").append(part);
        } else {
            sb.append(part);
        }
        // Any label other than 1 or 2 is treated as seconds.
        if (label == 1) {
            sb.append("小时");
        } else if (label == 2) {
            sb.append("分");
        } else {
            sb.append("秒");
        }
        return sb.toString();
    }

    /**
     * Package-visible so that TextCountDownTimer can clear it on finish; a non-null value means a
     * countdown is running.
     */
    CountDownTimer timer;

    /**
     * The messages of the older countdown users' handlers: this timer writes the remaining time
     * itself and sends only TIME_OVER (0) when it runs out.
     */
    public static final int TIME_OVER = 0;
    public static final int TIME_UPDATE = 1;
    /**
     * Updated on each tick by TextCountDownTimer; it stays 0 until the first tick.
     */
    long remainingMillis;

    public final void showCountdown(TextView textView, long targetTime, final Handler handler, String text) {
        // A zero or negative target shows the zero text and starts no timer.
        if (targetTime <= 0) {
            textView.setText(Html.fromHtml(String.format(text, "00分00秒")));
        } else {
            textView.setText(Html.fromHtml(String.format(text, formatDuration(targetTime))));
            // While a timer is running, further calls only rewrite the text and do not restart or
            // replace it.
            if (timer == null) {
                timer = new TextCountDownTimer(this, targetTime, textView, text, handler);
                timer.start();
            }
        }
    }

    public final long getRemainingMillis() {
        return remainingMillis;
    }

    public final void cancelCountdown() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }


    /**
     * Returns seven entries: today, tomorrow, the day after, then four weekday names. Each entry
     * holds an HTML label with "MM-dd", the short label, and the "yyyy-MM-dd" date.
     */
    public static List<String[]> getNextDays() {
        List<String[]> days = new ArrayList<String[]>();
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(DateUtils.currentServerTime());
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat smf = new SimpleDateFormat("EEEE", Locale.getDefault());
        SimpleDateFormat smf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        days.add(new String[]{String.format(
                "<font size=14>今天 </font><font color=#666361><font size=9>(%s)</font></font>",
                sdf.format(cal.getTime())), "今天", smf2.format(cal.getTime())});
        for (int i = 0; i < 6; i++) {
            Date d = cal.getTime();
            // Steps forward by exactly 24 hours of milliseconds on each pass, starting from the
            // corrected server time.
            d.setTime(d.getTime() + 24 * 60 * 60 * 1000);
            cal.setTime(d);
            if (i == 0) {
                days.add(new String[]{String.format(
                        "<font size=14>明天 </font><font color=#666361><font size=9>(%s)</font></font>",
                        sdf.format(cal.getTime())), "明天", smf2.format(cal.getTime())});
            } else if (i == 1) {
                days.add(new String[]{String.format(
                        "<font size=14>后天 </font><font color=#666361><font size=9>(%s)</font></font>",
                        sdf.format(cal.getTime())), "后天", smf2.format(cal.getTime())});
            } else {
                // From the fourth entry on, the short label is the locale weekday name, with "星期"
                // shortened to "周".
                String day = smf.format(cal.getTime()).replace("星期", "周");
                days.add(new String[]{String.format("<font size=14>%s </font><font color=#666361><font size=9>(%s)</font></font>",
                        day, sdf.format(cal.getTime())), day, smf2.format(cal.getTime())});
            }
        }
        return days;
    }
}
