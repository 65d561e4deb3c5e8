/*
 * Custom View that shows a round countdown: a filled circle, an outer ring, a sector that grows
 * with elapsed time, and centred MM:SS text of the remaining seconds, or a waiting label once none
 * remain. The total time is the PREDIAGNOSIS_PROCESS_TIME_OUT_THIRD_STAGE setting in minutes,
 * defaulting to 15. startCountDown derives the elapsed and remaining seconds and runs a
 * FanshapedCountDownTimer. Every second, the timer calls setTime with the elapsed count and
 * setProgress with the remaining seconds, which posts the redraw. Detaching the view cancels the
 * timer.
 */
package com.calrevan.prediagnosis.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calrevan.common.AppSettings;
import com.calrevan.prediagnosis.R;

public class FanshapedProgress extends View {

    private Paint textPaint, unitPaint, ringBgPaint;
    private RectF arcRect;
    private float radius;
    private float ringOuterRadius;
    private float strokeWidth;
    private int centerX, centerY;
    private int ringBgColor;
    private int ringColor;
    private int circleColor;
    private int totalSeconds;
    /**
     * Denominator of the sector sweep. startCountDown sets it to totalSeconds, so currentTime
     * divided by totalProgress is the elapsed fraction.
     */
    private long totalProgress;
    private Paint ringPaint;
    private Paint circlePaint;
    private Paint bgPaint;
    private float textHeight;
    private String minuteUnit, secondUnit;
    private float minutesWidth, secondsWidth;
    private float waitTextWidth;
    /**
     * Remaining seconds shown as text; a value of zero or less switches onDraw to the full waiting
     * circle.
     */
    private long progressSeconds;
    private int currentTime;
    private CountDownTimer countDownTimer;

    public FanshapedProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        AppSettings.getInstance();
        String time_second = AppSettings.parseConfigMap().get("PREDIAGNOSIS_PROCESS_TIME_OUT_THIRD_STAGE") == null ?
                "15" : AppSettings.getInstance().parseConfigMap().get("PREDIAGNOSIS_PROCESS_TIME_OUT_THIRD_STAGE").toString();
        // The setting is read as whole minutes and converted to seconds, so "15" gives 900.
        // Integer.parseInt throws NumberFormatException on non-numeric text.
        totalSeconds = Integer.parseInt(time_second) * 60;
        totalProgress = 100;
        minuteUnit = "分"; // 分钟单位
        secondUnit = "秒"; // 秒单位
        arcRect = new RectF();
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownProgress, 0, 0);
        radius = array.getDimension(R.styleable.CountDownProgress_radius, 80.0f);
        strokeWidth = array.getDimension(R.styleable.CountDownProgress_strokeWidth, 10.0f);
        ringBgColor = array.getColor(R.styleable.CountDownProgress_ringColorbg, 0xFFFFFFFF);
        ringColor = array.getColor(R.styleable.CountDownProgress_ringColor, 0xFFFFFFFF);
        circleColor = array.getColor(R.styleable.CountDownProgress_circleColor, 0xFFFFFFFF);
        array.recycle();
        // The ring stroke is centred at radius plus half its width, so it covers radius to radius
        // plus strokeWidth, just outside the filled circle. The arc rect uses the same radius, so
        // the sector and the ring line up.
        ringOuterRadius = radius + strokeWidth / 2f;
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ringBgColor);
        bgPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true); //设置画笔为抗锯齿
        ringPaint.setColor(ringColor); //设置画笔颜色
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth); //线宽

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ringColor);
        // Digit size is half the radius, so the default radius of 80 gives 40.
        textPaint.setTextSize((int) (radius / 2f));

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setStyle(Paint.Style.FILL);
        unitPaint.setColor(ringColor);
        unitPaint.setTextSize((int) (radius / 5f));

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full line height from ascent to descent. onDraw lowers the baseline by a quarter of it
        // so the digits sit roughly centred vertically.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    public void setTotalProgress(int progress) {
        this.totalProgress = progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre is recomputed on each draw, so the dial follows the current view size.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        //背景
        canvas.drawCircle(centerX, centerY, radius, bgPaint);

        // 外边框大圆
        canvas.drawCircle(centerX, centerY, radius + strokeWidth / 2f, ringPaint);
        arcRect.left = centerX - ringOuterRadius;
        arcRect.top = centerY - ringOuterRadius;
        // right and bottom reduce to the centre plus ringOuterRadius, giving a square around the
        // ring's centre line.
        arcRect.right = centerX - ringOuterRadius + ringOuterRadius * 2;
        arcRect.bottom = centerY - ringOuterRadius + ringOuterRadius * 2;

        // 进度扇形
        canvas.drawArc(arcRect, -90f, 360f * -((float) currentTime / totalProgress), true, circlePaint);
        canvas.drawArc(arcRect, -90f, 360f * -((float) currentTime / totalProgress), false, ringBgPaint);

        // 分秒显示
        if (progressSeconds > 0) {
            long seconds = progressSeconds % 60;
            long minute = progressSeconds / 60;
            String minutes = minute + ":";
            String seconds1 = String.valueOf(seconds);
            // Below 10 seconds, minutes are forced to 00 and the seconds get a leading zero.
            // Otherwise each part is zero-padded separately, so 125 becomes 02:05 and 725 becomes
            // 12:05.
            if (progressSeconds < 10) {
                minutes = "00:";
                seconds1 = "0" + progressSeconds;
            } else {
                if (minute < 10) {
                    minutes = "0" + minute + ":";
                }
                if (seconds < 10) {
                    seconds1 = "0" + seconds;
                }
            }
            minutesWidth = textPaint.measureText(minutes, 0, minutes.length());
            secondsWidth = textPaint.measureText(seconds1, 0, seconds1.length());
            // Minutes end at the centre line and seconds start from it, so the join sits at the
            // centre.
            canvas.drawText(minutes, centerX - minutesWidth, centerY + textHeight / 4f, textPaint);
            canvas.drawText(seconds1, centerX, centerY + textHeight / 4f, textPaint);
        } else {
            // With no time left, a full -360 degree sector and ring are drawn under the waiting
            // label.
            canvas.drawArc(arcRect, -90f, -360f, true, circlePaint);
            canvas.drawArc(arcRect, -90f, -360f, false, ringBgPaint);
            waitTextWidth = textPaint.measureText("等待中", 0, "等待中".length());
            canvas.drawText("等待中", centerX - waitTextWidth / 2f, centerY + textHeight / 4f, textPaint);
        }
    }

    public void setTime(int current) {
        this.currentTime = current;
    }

    /**
     * 设置进度值
     *
     * @param progressSeconds 秒
     */
    public void setProgress(long progressSeconds) {
        this.progressSeconds = progressSeconds;
        postInvalidate();
    }

    /**
     * This changes only totalSeconds. It takes effect at the next startCountDown, which copies the
     * value into totalProgress.
     */
    public void setTotalTime(int totalTime) {
        this.totalSeconds = totalTime;
    }

    /**
     * Elapsed seconds, set by startCountDown and incremented on each tick by
     * FanshapedCountDownTimer, which is why the field is package-private.
     */
    int elapsedSeconds;

    public final void startCountDown(long pushTime, long lostDate, final ImageView imageView) {
        setTotalProgress(totalSeconds);
        // lostDate cancels out, so elapsed is totalSeconds minus pushTime/1000 and the remaining
        // time is pushTime/1000. For example, with 900 total seconds and pushTime 300000, elapsed
        // is 600 and the timer runs for 300 seconds. The parseInt round trip narrows the long to
        // an int.
        long fuseMillis = lostDate - pushTime;
        long leaveMillis = lostDate - (totalSeconds * 1000);
        long overTimeMillis = fuseMillis - leaveMillis;
        elapsedSeconds = Integer.parseInt(String.valueOf(overTimeMillis / 1000));
        int leaveSeconds = totalSeconds - elapsedSeconds;
        // Any previous timer is cancelled first so repeated calls never leave two timers updating
        // this view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // More than one second left starts a timer of leaveSeconds times 1000 ms. One second or
        // less, including negative values, shows the waiting icon at once and hides this view.
        if (leaveSeconds > 1) {//时间未结束动画
            countDownTimer = new FanshapedCountDownTimer(this, leaveSeconds * 1000, imageView).start();
        } else {//时间被减完，展示等待图标
            imageView.setVisibility(VISIBLE);
            setVisibility(GONE);
            imageView.setImageResource(R.drawable.consult_wait_icon);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops ticks from updating a view that is no longer attached.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
