/*
 * Draws a circle of owner.radius, filled with one paint while the owner is animating and another
 * otherwise, then outlined. An arc is drawn for the progress. run sleeps between steps and touches
 * the view only through postInvalidate and post. Once progress reaches 100 it clears the flag and
 * posts notifyComplete.
 */
package com.calrevan.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * The center of a TellPatientConditionProgress: a filled circle with the progress drawn as an
 * arc around it. As a Runnable it advances the progress from 0 to 100 over holdMillis.
 */
final class ProgressCenterView extends View implements Runnable {
	final TellPatientConditionProgress owner;
	private final RectF arcBounds = new RectF();

	ProgressCenterView(TellPatientConditionProgress owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.drawCircle(cx, cy, owner.radius, owner.animating ? owner.secondaryFillPaint : owner.primaryFillPaint);
		canvas.drawCircle(cx, cy, owner.radius, owner.primaryStrokePaint);
		if (owner.progress > 0) {
			arcBounds.set(cx - owner.radius, cy - owner.radius, cx + owner.radius, cy + owner.radius);
			// The arc starts at the top (-90 degrees) and runs clockwise; for example, progress 25
			// sweeps 90 degrees.
			canvas.drawArc(arcBounds, -90, owner.progress * 360f / 100, false, owner.accentStrokePaint);
		}
	}

	@Override
	public final void run() {
		// Aims for 100 steps over holdMillis, with a floor of 10 ms; for example, 3000 ms gives 30
		// ms per step.
		long step = Math.max(owner.holdMillis / 100, 10);
		while (owner.progressing && owner.progress < 100) {
			try {
				Thread.sleep(step);
			} catch (InterruptedException e) {
				return;
			}
			// Checking again after the sleep means a cleared flag stops the increments; an
			// interrupt ends the loop without notifying.
			if (owner.progressing) {
				owner.progress++;
				postInvalidate();
			}
		}
		if (owner.progressing) {
			owner.progressing = false;
			post(owner::notifyComplete);
		}
	}
}
