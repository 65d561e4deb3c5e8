/*
 * Extends ViewFlipper so that a registered OnDisplayChangedListener receives the index of the
 * newly displayed child after each showNext or showPrevious call.
 */
package com.calrevan.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MyViewFlipper extends ViewFlipper 
{
	private OnDisplayChangedListener displayListener;
	
	public MyViewFlipper(Context context)
	{
		super(context);
	}
	
	public MyViewFlipper(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setOnDisplayChagnedListener(OnDisplayChangedListener listener)
	{
		// Passing null removes the listener, and both show methods then skip notification.
		if(listener != this.displayListener)
		{
			this.displayListener = listener;
		}
	}
	
	@Override
	public void showNext()
	{
		super.showNext();
		if(displayListener != null)
		{
			// The index is read after super has switched the child, so it is the child now on
			// screen.
			displayListener.onDisplayChanged(super.getDisplayedChild());
		}
	}
	
	@Override
	public void showPrevious()
	{
		super.showPrevious();
		if(displayListener != null)
		{
			displayListener.onDisplayChanged(super.getDisplayedChild());
		}
	}
}
