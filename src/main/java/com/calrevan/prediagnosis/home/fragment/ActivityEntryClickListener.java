/*
 * Opens a home activity entry in the in-app web view when its image is tapped. On a click it reads
 * the entry's URL and title, puts them into an Intent under "url" and "title", and routes to the
 * webkit route with external links allowed.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.home.bean.HomeActivityEntry;

/**
 * 活动入口点击监听器
 *
 */
final class ActivityEntryClickListener implements View.OnClickListener {

    private final ActivityEntryLoadingListener owner;

    private final HomeActivityEntry entry;

    /**
     * Private, so instances come only from create, which returns the plain View.OnClickListener
     * type.
     */
    private ActivityEntryClickListener(ActivityEntryLoadingListener owner, HomeActivityEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {

        String url = this.entry.activityEntryUrl;
        Intent intent = new Intent();
        intent.putExtra("title", this.entry.title);
        intent.putExtra("url", url);
        // The activity is reached through the loading listener's receiver and its fragment;
        // getActivity() is null once the fragment is detached.
        UrlRouter.create(this.owner.owner.fragment.getActivity()).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
    }

    public static View.OnClickListener create(ActivityEntryLoadingListener owner, HomeActivityEntry entry) {
        return new ActivityEntryClickListener(owner, entry);
    }

}
