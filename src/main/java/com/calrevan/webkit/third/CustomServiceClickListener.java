/*
 * Right-button handler that onCreate sets when sourcePath is 1: each click opens the
 * custom-services route through UrlRouter, with the activity as its context.
 */
package com.calrevan.webkit.third;

import android.view.View;
import com.calrevan.mediator.router.UrlRouter;

final class CustomServiceClickListener implements View.OnClickListener {

	private final WebViewActivity activity;

	@Override
	public final void onClick(View v) {
		UrlRouter.create(this.activity).open("eku_activity://android_user/custom_services");
	}

	private CustomServiceClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(WebViewActivity activity) {
		return new CustomServiceClickListener(activity);
	}
}
