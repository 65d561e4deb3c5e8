/*
 * Shows a centred ProgressCenterView over two RippleViews that grow from 1x to 2x while fading
 * out, looping in one AnimatorSet with the second ripple offset by 750 ms. The views receive this
 * layout, and the package-private fields animating, progressing, progress and holdMillis are the
 * state they share with it. startProgress runs the centre view, a Runnable, on a new thread, while
 * the other public methods flip the flags and call postInvalidate, which is callable from any
 * thread. notifyComplete forwards completion to the listener.
 */
package com.calrevan.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.calrevan.common.R;

import java.util.ArrayList;

public class TellPatientConditionProgress extends RelativeLayout {

	private float strokeWidth;
	private int primaryColor;
	int secondaryColor;
	private int accentColor;
	float radius;
	Paint primaryFillPaint, secondaryFillPaint, primaryStrokePaint,
			rippleStrokePaint, accentStrokePaint;
	private ProgressCenterView centerView;
	private RelativeLayout.LayoutParams centerParams;
	// plays the animations of the ripple views together
	private AnimatorSet animatorSet = new AnimatorSet();
	private ArrayList<Animator> animators = new ArrayList<Animator>();
	boolean animating = false;
	boolean progressing = false;
	int progress = 0;

	private int staggerDelay;
	int holdMillis;
	private ProgressListener progressListener;

	/**
	 * Told on the main thread when a started progress has run its full time.
	 */
	public interface ProgressListener {
		void onComplete();
	}

	public TellPatientConditionProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Load attributes
		final TypedArray a = context
				.getTheme()
				.obtainStyledAttributes(attrs,
						R.styleable.TellPatientConditionProgress, 0, 0);
		// getDimension returns pixels, so the defaults 49 and 1 are pixels, not dp.
		radius = a.getDimension(2, 49);
		strokeWidth = a.getDimension(1, 1);
		primaryColor = a.getColor(3, Color.WHITE);
		secondaryColor = a.getColor(5, Color.WHITE);
		accentColor = a.getColor(6, Color.WHITE);

		// The TypedArray must not be read after recycle, so every attribute is copied out above.
		a.recycle();

		// setup paints
		primaryFillPaint = new Paint();
		primaryFillPaint.setAntiAlias(true);
		primaryFillPaint.setColor(primaryColor);
		primaryFillPaint.setStyle(Style.FILL);
		primaryFillPaint.setStrokeWidth(strokeWidth);

		secondaryFillPaint = new Paint();
		secondaryFillPaint.setAntiAlias(true);
		secondaryFillPaint.setColor(secondaryColor);
		secondaryFillPaint.setStyle(Style.FILL);
		secondaryFillPaint.setStrokeWidth(strokeWidth);

		primaryStrokePaint = new Paint();
		primaryStrokePaint.setAntiAlias(true);
		primaryStrokePaint.setColor(primaryColor);
		primaryStrokePaint.setStyle(Style.STROKE);
		primaryStrokePaint.setStrokeWidth(strokeWidth);

		accentStrokePaint = new Paint();
		accentStrokePaint.setAntiAlias(true);
		accentStrokePaint.setColor(accentColor);
		accentStrokePaint.setStyle(Style.STROKE);
		accentStrokePaint.setStrokeWidth(strokeWidth);

		rippleStrokePaint = new Paint();
		rippleStrokePaint.setAntiAlias(true);
		rippleStrokePaint.setStyle(Style.STROKE);
		rippleStrokePaint.setColor(primaryColor);
		rippleStrokePaint.setStrokeWidth(strokeWidth);

		// set up LayoutParams
		centerParams = new LayoutParams((int) (2 * (radius + strokeWidth)),
				(int) (2 * (radius + strokeWidth)));
		centerParams.addRule(CENTER_IN_PARENT, TRUE);

		// setup ObjectAnimators
		initRippleAnimations();

		// centerView is created inside initRippleAnimations, so that call must come first. Being
		// added last, the centre view is drawn above the ripples.
		addView(centerView, centerParams);

	}

	private void initRippleAnimations() {
		// stagger each ripple by a delayTime
		staggerDelay = 750;

		// A duration set on an AnimatorSet is applied to every child animation, overriding their
		// own.
		animatorSet.setDuration(1500);
		animatorSet.setInterpolator(new LinearInterpolator());
		// Create two ripplers
		for (int i = 0; i < 2; i++) {
			// Create the RipplerView
			RippleView rippleView = new RippleView(this, getContext());
			// add view to Layout
			addView(rippleView, centerParams);

			ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(rippleView,
					"scaleX", 1f, 2f);
			scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
			scaleXAnim.setRepeatMode(ObjectAnimator.RESTART);
			// The first ripple starts at 0 ms and the second at 750, half the 1500 ms period.
			// Start delay applies only before the first run, so the offset persists across
			// repeats.
			scaleXAnim.setStartDelay(i * staggerDelay);
			scaleXAnim.setDuration(1500);
			scaleXAnim.setInterpolator(new LinearInterpolator());
			animators.add(scaleXAnim);

			ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(rippleView,
					"scaleY", 1f, 2f);
			scaleYAnim.setRepeatMode(ObjectAnimator.RESTART);
			scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
			scaleYAnim.setStartDelay(i * staggerDelay);
			scaleYAnim.setDuration(1500);
			scaleYAnim.setInterpolator(new LinearInterpolator());
			animators.add(scaleYAnim);

			// Alpha reaches 0 exactly as the scale reaches 2x, so each ripple vanishes at its
			// largest.
			ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(rippleView,
					"alpha", 1f, 0f);
			fadeAnim.setRepeatMode(ObjectAnimator.RESTART);
			fadeAnim.setRepeatCount(ObjectAnimator.INFINITE);
			fadeAnim.setDuration(1500);
			fadeAnim.setStartDelay(i * staggerDelay);
			fadeAnim.setInterpolator(new LinearInterpolator());
			animators.add(fadeAnim);

		}
		animatorSet.playTogether(animators);

		centerView = new ProgressCenterView(this, getContext());

	}

	public final void setProgressCallback(ProgressListener listener) {
		this.progressListener = listener;
	}

	/**
	 * Does nothing when no listener is set.
	 */
	final void notifyComplete() {
		if (progressListener != null) {
			progressListener.onComplete();
		}
	}

	/**
	 * Only clears the flags and redraws; progress keeps its value, and the ripple set is not ended
	 * here.
	 */
	public final void stopProgress() {

		animating = false;
		progressing = false;
		centerView.postInvalidate();

	}

	public final void startProgress(int holdSeconds) {
		// For example, 5 seconds becomes 5000 ms.
		holdMillis = holdSeconds * 1000;
		progressing = true;
		// the center view advances the progress on its own thread
		new Thread(centerView).start();
	}

	public final void resetProgress() {
		progressing = false;
		progress = 0;
		centerView.postInvalidate();
	}

	/**
	 * Synchronized with stopRipples so a start and a stop cannot interleave their flag and
	 * animator changes.
	 */
	public final synchronized void startRipples() {
		animating = true;
		centerView.postInvalidate();
		int size = this.getChildCount();
		for (int i = 0; i < size; i++) {
			View child = this.getChildAt(i);
			if (child instanceof RippleView) {
				child.setVisibility(View.VISIBLE);
			}
		}
		animatorSet.start();
	}

	public final synchronized void stopRipples() {
		// isStarted is also checked because stopProgress can clear animating while the set is
		// still running.
		if (animating || animatorSet.isStarted()) {
			animatorSet.end();
			animating = false;
			centerView.postInvalidate();
		}
	}

	/**
	 * Adds nothing beyond the superclass behaviour.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

}
