package com.calrevan.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * One ripple ring behind the center of a TellPatientConditionProgress; the progress view scales
 * and fades it.
 */
final class RippleView extends View {
	final TellPatientConditionProgress owner;

	RippleView(TellPatientConditionProgress owner, Context context) {
		super(context);
		this.owner = owner;
		setVisibility(View.INVISIBLE);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		int radius = Math.min(getWidth(), getHeight()) / 2;
		canvas.drawCircle(radius, radius, owner.radius, owner.rippleStrokePaint);
	}
}
