/*
 * Draws a filled circle with a ring and a sector that sweeps counter-clockwise from the top in
 * proportion to elapsed time. Inside it shows a mm:ss countdown or a waiting label. The total time
 * comes from app configuration, and startCountDown derives the remaining time and starts a
 * ProgressCountDownTimer. setTime and setProgress supply the values onDraw reads, and setProgress
 * also requests the redraw. When too little time is left, the view hides itself and shows a
 * timeout image instead.
 */
package com.calrevan.client.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;

public class FanshapedProgress extends View {

    private float radius;                        // 圆半径
    private float strokeWidth;                    // 线宽
    private int primaryColor;                    // 主要颜色
    private int secondaryColor;                    // 次要颜色
    private int arcColor;                        // 扇形颜色
    private Paint circlePaint;                    // 画笔
    private Paint ringPaint;                    // 画线的画笔
    private Paint arcPaint;                        // 扇形画笔
    private Paint arcStrokePaint;                // 扇形画线的画笔
    private Paint textPaint;                    // 文本画笔
    private Paint smallTextPaint;               //小号文本画笔，默认显示半径的1/5
    private float arcRadius;                    // 圆弧半径
    private CountDownTimer timer;
    private long totalProgress = 100;            // 总进度
    private int elapsed;                        // 流逝时间
    private long progress;         //剩余时间
    private float textHeight;
    private int totalTime;
    int remainingSeconds;

    private int centerX,centerY;
    private float minutesWidth,secondsWidth,waitingWidth;
    private String unitFirst = "分";
    private String unitSecond = "秒";

    public FanshapedProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppConfig2.ensureLoaded();
        String totalStr;
        // The configured value is in minutes. When the key is missing, 15 is used, so totalTime
        // becomes 15 * 60 = 900 seconds. A non-numeric value makes Integer.parseInt throw.
        if (AppConfig2.getConfigMap().get("PREDIAGNOSIS_PROCESS_TIME_OUT_THIRD_STAGE") == null) {
            totalStr = "15";
        } else {
            AppConfig2.ensureLoaded();
            totalStr = AppConfig2.getConfigMap().get("PREDIAGNOSIS_PROCESS_TIME_OUT_THIRD_STAGE").toString();
        }
        totalTime = Integer.parseInt(totalStr) * 60;

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownProgress, 0, 0);

        // Attributes are read by position in the CountDownProgress styleable, so these indices
        // must match its declaration order.
        radius = typedArray.getDimension(0, 80);
        strokeWidth = typedArray.getDimension(1, 10);
        primaryColor = typedArray.getColor(4, -1);
        secondaryColor = typedArray.getColor(3, -1);
        arcColor = typedArray.getColor(2, -1);
        typedArray.recycle();

        // Puts the arc on the ring's centerline: with radius 80 and stroke 10 the arc radius is
        // 85, the same circle the ring is drawn on in onDraw.
        arcRadius = radius + strokeWidth / 2;

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(primaryColor);
        circlePaint.setStyle(Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(secondaryColor);
        ringPaint.setStyle(Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Style.FILL);

        arcStrokePaint = new Paint();
        arcStrokePaint.setAntiAlias(true);
        arcStrokePaint.setColor(primaryColor);
        arcStrokePaint.setStyle(Style.STROKE);
        arcStrokePaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Style.FILL);
        textPaint.setColor(secondaryColor);
        // Main text is half the radius, so 40 for a radius of 80.
        textPaint.setTextSize((int) (radius / 2));

        smallTextPaint = new Paint();
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setStyle(Style.FILL);
        smallTextPaint.setColor(secondaryColor);
        smallTextPaint.setTextSize((int) (radius / 5));

        FontMetrics fm = textPaint.getFontMetrics();
        // Full line height of the main text, used in onDraw to place baselines near the vertical
        // center.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);

    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // 实心圆
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // 圆环
        canvas.drawCircle(centerX, centerY, radius + strokeWidth / 2, ringPaint);
        // 圆弧
        RectF rectF = new RectF();
        rectF.left = centerX - arcRadius;
        rectF.top = centerY - arcRadius;
        rectF.right = centerX - arcRadius + arcRadius * 2;
        rectF.bottom = centerY - arcRadius + arcRadius * 2;

        // A negative sweep turns counter-clockwise from 12 o'clock (-90 degrees). With elapsed 225
        // of totalProgress 900, the sweep is -90 degrees, a quarter circle. The first call fills
        // the sector from the center, and the second outlines only the arc.
        canvas.drawArc(rectF, -90, (-elapsed / (float) totalProgress) * 360, true, arcPaint);
        canvas.drawArc(rectF, -90, (-elapsed / (float) totalProgress) * 360, false, arcStrokePaint);

        // progress is the remaining seconds shown as text. 125 becomes "02:" and "05", and 7
        // becomes "00:" and "07". Minutes of 100 or more print without padding.
        if(progress > 0) {
            long second = progress % 60;
            long minute = progress / 60;
            String minuteStr = minute + ":";
            String secondStr = String.valueOf(second);
            if (progress < 10) {
                minuteStr = "00:";
                secondStr = "0" + progress;
            } else {
                if (minute < 10) {
                    minuteStr = "0" + minute + ":";
                }
                if (second < 10) {
                    secondStr = "0" + second;
                }
            }

            //显示倒计时时将时间的分和秒分别显示，并链接“：”符号
            minutesWidth = textPaint.measureText(minuteStr, 0, minuteStr.length());
            secondsWidth = textPaint.measureText(secondStr, 0, secondStr.length());
            // Minutes end at centerX and seconds start there, so the colon sits at the horizontal
            // center. Adding textHeight / 4 to centerY puts the baseline roughly mid-height.
            canvas.drawText(minuteStr, centerX-minutesWidth, centerY + textHeight / 4f, textPaint);
            canvas.drawText(secondStr, centerX, centerY + textHeight / 4f, textPaint);

        }else{
            //填充颜色
            canvas.drawArc(rectF, -90, -360, true, arcPaint);
            canvas.drawArc(rectF, -90, -360, false, arcStrokePaint);
            //等待中
            String status = "等待中";
            waitingWidth = textPaint.measureText(status, 0, status.length());
            canvas.drawText(status, centerX - waitingWidth / 2, centerY + textHeight / 4f, textPaint);
        }
    }

    // 设置流逝时间
    public void setTime(int elapsed) {
        // Does not redraw by itself, so the new value appears at the next invalidate, such as the
        // one setProgress requests.
        this.elapsed = elapsed;
    }

    // 设置计数
    public void setProgress(long progress) {
        this.progress = progress;
        // postInvalidate can be called from any thread, unlike invalidate.
        postInvalidate();
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    //开始绘制扇形
    public final void startCountDown(long openTimestamps, long closedTimestamps,ImageView timeoutImage) {
        setTotalProgress(totalTime);
        // The closedTimestamps terms cancel, leaving (totalTime * 1000 - openTimestamps) / 1000.
        // With totalTime 900 and openTimestamps 300000 it gives 600, which makes currentTime 300
        // and the timer 300000 ms.
        String str = Long.valueOf((closedTimestamps-openTimestamps - (closedTimestamps-totalTime*1000))/1000).toString();
        remainingSeconds = Integer.parseInt(str);
        int currentTime = totalTime - remainingSeconds;
        // Cancels any earlier timer, so at most one timer is kept for this view.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // At one second or less no timer starts, and the timeout image replaces this view.
        if (currentTime > 1) {
            timer = new ProgressCountDownTimer(this,currentTime * 1000,timeoutImage);
            timer.start();
        } else {
            //显示超时图片
            timeoutImage.setVisibility(View.VISIBLE);
            this.setVisibility(View.GONE);
            timeoutImage.setImageResource(R.drawable.timeout);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it does not keep running after the view leaves the window.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
