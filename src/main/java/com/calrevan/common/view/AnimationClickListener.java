package com.calrevan.common.view;

import android.view.View;

/**
 * A {@link View.OnClickListener} for a {@link AnimationView}.
 */
final class AnimationClickListener implements View.OnClickListener {
	private final AnimationView view;

	private AnimationClickListener(AnimationView view) {
		this.view = view;
	}

	/**
	 * Creates a {@code View.OnClickListener} for an AnimationView.
	 *
	 * @param view The AnimationView.
	 *
	 * @return a {@code View.OnClickListener}.
	 */
	public static View.OnClickListener create(AnimationView view) {
		// Each call returns a new listener.
		return new AnimationClickListener(view);
	}


	/**
	 * Forwards the click to the animation view.
	 *
	 * @param view The clicked view.
	 */
	@Override
	public final void onClick(View view) {
		// The clicked view is ignored; every click goes to the AnimationView given at creation.
		this.view.handleClick();
	}
}
