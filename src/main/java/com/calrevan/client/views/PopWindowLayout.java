/*
 * Lays out pop-up content in a RelativeLayout that takes its size straight from the parent's
 * limits, and can shift children horizontally and scroll vertically. onMeasure replaces the
 * measured size with the spec size, falling back to 200 pixels; onLayout then moves every child by
 * scrollOffset, and computeScroll follows scroller's vertical position on each redraw.
 */
package com.calrevan.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 弹出窗口摆放布局
 */
public class PopWindowLayout extends RelativeLayout{
	private int scrollOffset = 0;
	private Scroller scroller;
	
	public PopWindowLayout(Context context) {
		super(context);
		initScroller(context);
	}

	public PopWindowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Defaults used when a dimension's mode is UNSPECIFIED; for example, an unlimited height
		// with an AT_MOST width of 480 measures as 480 by 200.
		int minheight = 200;
		int minwidth = 200;
		switch(heightMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:{// 父布局给出尺寸限制时使用该尺寸，否则使用默认值
			minheight = MeasureSpec.getSize(heightMeasureSpec);
			break;
		}
		}
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		switch(widthMode) {
		case MeasureSpec.AT_MOST: {
			minwidth = widthSize;
			break;
		}
		case MeasureSpec.EXACTLY:{
			minwidth = widthSize;
			break;
		}
		}

		setMeasuredDimension(minwidth, minheight);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		for(int i = 0; i < this.getChildCount(); i++)
		{
			View v = this.getChildAt(i);
			// Children keep the positions RelativeLayout gave them and are shifted only along the
			// x axis; with scrollOffset at 0 they stay where they are.
			int left = v.getLeft() + this.scrollOffset;
			int top = v.getTop();
			int right = v.getRight() + this.scrollOffset;
			int bottom = v.getBottom();
			v.layout(left, top, right, bottom);
		}
	}
	
	private void initScroller(Context context)
	{
		this.scroller = new Scroller(context, AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_interpolator));
	}
	
	@Override
	public void computeScroll() 
	{
		super.computeScroll();
        // Only while a scroll started on scroller is running: each frame scrolls to its current Y
        // and posts another redraw, so the loop ends when computeScrollOffset returns false.
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(0, this.scroller.getCurrY());
            this.postInvalidate();
        }
    }
}
