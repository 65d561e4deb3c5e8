package com.calrevan.common.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrevan.common.R;

/**
 * Panel that slides its content (attribute content, by default the share panel) up from the
 * bottom over a dimmed background. A tap on the background hides it again.
 */
public class AnimationView extends RelativeLayout {

    int animDuration;
    private int backgroundColor;
    private int contentLayout;
    View contentView;
    /** True once the show animation has ended, until the panel is hidden. */
    boolean shown;
    private boolean animating;
    private boolean hideRequested;

    public AnimationView(Context context) {
        this(context, null);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.animatinview);
        animDuration = a.getInt(R.styleable.animatinview_duration, 300);
        backgroundColor = a.getColor(R.styleable.animatinview_background_color, Color.parseColor("#80000000"));
        contentLayout = a.getResourceId(R.styleable.animatinview_content, R.layout.custom_share_layout);
        a.recycle();
        setVisibility(View.GONE);
    }

    /**
     * Shows the panel; does nothing while it is showing.
     */
    public void show(Activity activity) {
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        removeAllViews();
        setBackgroundColor(backgroundColor);
        setOnClickListener(AnimationClickListener.create(this));
        contentView = LayoutInflater.from(activity).inflate(contentLayout, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        // Taps on the content itself do not reach the background.
        contentView.setClickable(true);
        addView(contentView, params);
        setVisibility(View.VISIBLE);
        animating = true;
        hideRequested = false;
        getViewTreeObserver().addOnGlobalLayoutListener(new SlideInLayoutListener(this));
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        fadeIn.addListener(new ShowOnEndListener(this));
        fadeIn.setDuration(animDuration).start();
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Slides the content out and hides the panel. A hide asked for while the panel is still
     * coming in runs once it is in.
     */
    public void hide() {
        if (!isShowing()) {
            return;
        }
        if (animating) {
            hideRequested = true;
            return;
        }
        animating = true;
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(contentView, "translationY", 0, contentView.getHeight());
        slideOut.addListener(new HideAnimationListener(this));
        slideOut.setDuration(animDuration).start();
    }

    /**
     * Hides the panel at once, without animation.
     */
    public void dismiss() {
        shown = false;
        animating = false;
        hideRequested = false;
        removeAllViews();
        setVisibility(View.GONE);
    }

    final void handleClick() {
        hide();
    }

    /**
     * The show animation has ended: runs a hide that was asked for meanwhile.
     */
    final void onShowFinished() {
        animating = false;
        if (hideRequested) {
            hideRequested = false;
            hide();
        }
    }

    final void onHideFinished() {
        animating = false;
        contentView = null;
    }
}
