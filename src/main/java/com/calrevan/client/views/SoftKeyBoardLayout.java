/*
 * Notifies a registered SoftKeyBoardListener whenever a measure pass offers less height than the
 * layout's current measured height. The check runs before super.onMeasure, so getMeasuredHeight
 * still holds the previous pass's result.
 */
package com.calrevan.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SoftKeyBoardLayout extends RelativeLayout {
	private SoftKeyBoardListener keyBoardListener;

	public SoftKeyBoardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoftKeyBoardLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (keyBoardListener != null) {
			int height = MeasureSpec.getSize(heightMeasureSpec);
			int contentViewHeight = getMeasuredHeight();
			// For example, a height of 1800 last pass and a spec of 1000 now fires the callback.
			// This can repeat on every such pass.
			if (contentViewHeight > height) {
				keyBoardListener.onSoftKeyboardShown();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void setOnSoftKeyboardListener(SoftKeyBoardListener listener) {
		keyBoardListener = listener;
	}
}
