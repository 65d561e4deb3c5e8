/*
 * Right-button handler installed by WebViewClientImpl.onPageStarted when sourcePath is 1: opens
 * the custom-services route through UrlRouter, reaching the activity through the client's activity
 * field, because the listener holds only the client.
 */
package com.calrevan.webkit.third;

import android.view.View;
import com.calrevan.mediator.router.UrlRouter;

final class WebPageCustomServiceClickListener implements View.OnClickListener {

	private final WebViewActivity.WebViewClientImpl pageClient;

	@Override
	public final void onClick(View v) {
		UrlRouter.create(this.pageClient.activity).open("eku_activity://android_user/custom_services");
	}

	private WebPageCustomServiceClickListener(WebViewActivity.WebViewClientImpl pageClient) {
		this.pageClient = pageClient;
	}

	public static View.OnClickListener create(WebViewActivity.WebViewClientImpl pageClient) {
		return new WebPageCustomServiceClickListener(pageClient);
	}
}
