/*
 * Custom View that draws an animated check mark as two line strokes whose length grows with
 * firstProgress and secondProgress, from 0 to 100. The constructor reads colour, stroke width and
 * tick interval from styled attributes. onSizeChanged computes the stroke end points from the view
 * size. start3 resets progress and starts a CheckMarkAnimator thread, which advances the counters
 * and calls postInvalidate so that onDraw repaints. The progress fields and the running flag are
 * package-private because the animator writes them from its own thread.
 */
package com.calrevan.prediagnosis.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.calrevan.prediagnosis.R;

/**
 * 自定义对号进度条
 */

public class CustomCheckMark extends View {
    private Paint paint;
    private int bgColor = Color.GREEN;
    /**
     * Stroke width in pixels. onSizeChanged insets the end points by half of it so the stroke is
     * not clipped at the view edges.
     */
    private int paintWidth = 10;
    /**
     * 动画执行间隔
     */
    int runSpeed = 10;
    /**
     * 对号第一笔画笔进度
     */
    int firstProgress = 0;
    /**
     * 对号第二笔画笔进度
     */
    int secondProgress = 0;
    /**
     * 对号最大进度
     */
    private final int maxProgress = 100;
    /**
     * 对号控件尺寸是否初始化完成
     */
    private boolean sizeInitialized = false;
    /**
     * 画笔点的xy坐标
     */
    private float firstStartX, firstEndX, firstStartY, firstEndY, secondStartX, secondStartY, secondEndX, secondEndY;
    /**
     * 线程控制
     */
    boolean running = true;

    public CustomCheckMark(Context context) {
        this(context, null);
    }

    public CustomCheckMark(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckMark(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定风格属性集
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomCheckMark, defStyleAttr, 0);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CustomCheckMark_bgColor) {
                this.bgColor = typedArray.getColor(attr, Color.GREEN);
            } else if (attr == R.styleable.CustomCheckMark_paintWidth) {
                // COMPLEX_UNIT_PX leaves the fallback at 10 pixels, matching the field default.
                this.paintWidth = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 10, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.CustomCheckMark_runSpeed) {
                this.runSpeed = typedArray.getInt(attr, 10);
            }
        }
        // The TypedArray is recycled before the paint is built because only the copied values are
        // needed afterwards.
        typedArray.recycle();
        paint = new Paint();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(paintWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The points are recomputed on first layout and on any size change. For example, with a
        // 100x100 view and paintWidth 10, the first stroke runs from (5,50) to (50,95) and the
        // second from (45,95) to (95,0), so the strokes overlap at the bottom corner.
        if (!sizeInitialized || w != oldw || h != oldh) {
            sizeInitialized = true;
            int height = getHeight();
            int width = getWidth();
            int offset = paintWidth / 2;
            this.firstStartX = offset;
            this.firstStartY = height / 2;
            this.firstEndX = width / 2;
            this.firstEndY = height - offset;
            this.secondStartX = width / 2 - offset;
            this.secondStartY = height - offset;
            this.secondEndX = width - offset;
            this.secondEndY = 0f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each stroke is drawn from its start toward its end, scaled by progress over maxProgress.
        // The coordinates are floats, so steps stay fractional: at firstProgress 50 in the 100x100
        // example, the first stroke ends at (27.5,72.5).
        canvas.drawLine(firstStartX, firstStartY, firstStartX + (firstEndX - firstStartX) / maxProgress * firstProgress,
                firstStartY + (firstEndY - firstStartY) / maxProgress * firstProgress, paint);
        canvas.drawLine(secondStartX, secondStartY, secondStartX + (secondEndX - secondStartX) / maxProgress * secondProgress,
                secondStartY + (secondEndY - secondStartY) / maxProgress * secondProgress, paint);
    }

    /**
     * 开始画对号动画
     */
    public final void start3() {
        // Both counters are reset before the thread starts so the mark replays from empty. Each
        // call starts a new thread.
        this.running = true;
        firstProgress = 0;
        secondProgress = 0;
        new Thread(new CheckMarkAnimator(this)).start();
    }
}
