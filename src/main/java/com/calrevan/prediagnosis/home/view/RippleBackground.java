/*
 * The constructor reads the styled attributes and builds the rings, giving each its own scale and
 * alpha animators offset in time, and one AnimatorSet plays them all together.
 * startRippleAnimation shows the rings and starts the set; stopRippleAnimation ends it and hides
 * them again. The animationRunning flag keeps a repeated start or stop from acting twice. Each
 * ring draws one circle inside its own square bounds, using the shared paint and stroke width.
 */
package com.calrevan.prediagnosis.home.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.calrevan.prediagnosis.R;

import java.util.ArrayList;

/**
 * Rings that grow from the center of the layout and fade out, one after the other, behind the
 * record button. Attributes: rb_color, rb_strokeWidth, rb_radius, rb_duration, rb_rippleAmount,
 * rb_scale and rb_type (0 filled rings, 1 stroked rings).
 */
public class RippleBackground extends RelativeLayout {

    private static final int DEFAULT_RIPPLE_COUNT = 6;
    private static final int DEFAULT_DURATION_TIME = 3000;
    private static final float DEFAULT_SCALE = 6.0f;

    private float rippleStrokeWidth;
    private float rippleRadius;
    private Paint paint;
    private boolean animationRunning = false;
    private AnimatorSet animatorSet;
    private final ArrayList<RippleRing> rippleViews = new ArrayList<RippleRing>();

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        int rippleColor = a.getColor(R.styleable.RippleBackground_rb_color, Color.WHITE);
        rippleStrokeWidth = a.getDimension(R.styleable.RippleBackground_rb_strokeWidth, 2f);
        rippleRadius = a.getDimension(R.styleable.RippleBackground_rb_radius, 32f);
        int rippleDurationTime = a.getInt(R.styleable.RippleBackground_rb_duration, DEFAULT_DURATION_TIME);
        int rippleAmount = a.getInt(R.styleable.RippleBackground_rb_rippleAmount, DEFAULT_RIPPLE_COUNT);
        float rippleScale = a.getFloat(R.styleable.RippleBackground_rb_scale, DEFAULT_SCALE);
        int rippleType = a.getInt(R.styleable.RippleBackground_rb_type, 0);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        // Filled rings ignore the stroke width: setting it to 0 makes the ring view exactly twice
        // the radius and draws the circle at the full radius.
        if (rippleType == 0) {
            rippleStrokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(rippleColor);

        // Start delays spread the rings evenly over one duration; with the defaults that is 3000 /
        // 6 = 500 ms apart. Math.max keeps a zero or negative amount from dividing by zero, and
        // the loop then adds no rings.
        int rippleDelay = rippleDurationTime / Math.max(rippleAmount, 1);
        // Each ring is a square with a side of twice the radius plus the stroke, so radius 32 and
        // stroke 2 give 68 px, centered in this layout.
        LayoutParams params = new LayoutParams((int) (2 * (rippleRadius + rippleStrokeWidth)),
                (int) (2 * (rippleRadius + rippleStrokeWidth)));
        params.addRule(CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < rippleAmount; i++) {
            RippleRing ring = new RippleRing(context);
            addView(ring, params);
            rippleViews.add(ring);
            // Scale grows from 1 to rippleScale while alpha falls from 1 to 0 over the same
            // duration, so each ring fades out as it reaches its largest size; ring i starts i
            // delays after the first.
            animators.add(ripple(ring, "scaleX", 1.0f, rippleScale, i * rippleDelay, rippleDurationTime));
            animators.add(ripple(ring, "scaleY", 1.0f, rippleScale, i * rippleDelay, rippleDurationTime));
            animators.add(ripple(ring, "alpha", 1.0f, 0f, i * rippleDelay, rippleDurationTime));
        }
        animatorSet.playTogether(animators);
    }

    private static ObjectAnimator ripple(View target, String property, float from, float to, long delay, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, from, to);
        // Every animator repeats without end, so the set never finishes by itself and runs until
        // stopRippleAnimation ends it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public void startRippleAnimation() {
        if (!animationRunning) {
            for (RippleRing ring : rippleViews) {
                ring.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animationRunning = true;
        }
    }

    public void stopRippleAnimation() {
        if (animationRunning) {
            // The set is ended before the rings are hidden, and they stay hidden until the next
            // start makes them visible.
            animatorSet.end();
            for (RippleRing ring : rippleViews) {
                ring.setVisibility(INVISIBLE);
            }
            animationRunning = false;
        }
    }

    /**
     * Redraws the rings.
     */
    public void update() {
        for (RippleRing ring : rippleViews) {
            ring.invalidate();
        }
    }

    private final class RippleRing extends View {

        RippleRing(Context context) {
            super(context);
            // Rings start hidden, so nothing shows before startRippleAnimation.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The circle is centered in the square view, and its radius is inset by the stroke
            // width: a 68 px view with stroke 2 draws radius 34 - 2 = 32, which is the rb_radius.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - rippleStrokeWidth, paint);
        }
    }
}
