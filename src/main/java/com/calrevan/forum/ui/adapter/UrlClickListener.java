/*
 * Routes links tapped in the rich-text post body. URLs containing banner_mission go to the
 * adapter's BannerLinkHandler. Every other URL opens through UrlRouter at the in-app webkit route,
 * with the URL and an empty title as intent extras.
 */
package com.calrevan.forum.ui.adapter;

import android.content.Intent;

import com.calrevan.mediator.router.UrlRouter;

import org.obrovo.supertextview.SuperTextView;

final class UrlClickListener implements SuperTextView.OnUrlClickListener {

	final PostReplyAdapter adapter;

	UrlClickListener(PostReplyAdapter postReplyAdapter) {
		this.adapter = postReplyAdapter;
	}

	@Override
	public final boolean onUrlClick(final String url) {
		// contains is called on url directly, so url must be non-null; both branches then return
		// true.
		if (!url.contains("banner_mission")) {
			Intent intent = new Intent();
			intent.putExtra("title", "");
			intent.putExtra("url", url);
			UrlRouter.create(adapter.context).allowExternal().openWithIntent("eku_activity://android_user/webkit", intent);
		} else {
			adapter.missionHandler.handleBannerLink(url);
		}
		return true;
	}

}
