/*
 * Click handler that opens the health-check report list in the webkit route. It then marks the
 * report as read in a preference store kept per user.
 */
package com.calrevan.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import eku.framework.http.HttpClient2;

final class ReportClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private ReportClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MeFragment fragment) {
        return new ReportClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        HttpClient2 httpClient2 = HttpClient2.getInstance();
        String healthCheckReportListUrl = AppSettings.getInstance().getHealthCheckReportListUrl();
        // The stored path gets a leading slash and is then passed to normalizeUrl, so it is
        // expected without one.
        String httpurl = httpClient2.normalizeUrl("/" + healthCheckReportListUrl);

        Intent intent = new Intent();
        intent.putExtra("url", httpurl);
        intent.putExtra("title", "");
        // The title extra is empty, and the URL goes under the key url.
        UrlRouter.create(this.fragment.getActivity()).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
        // the report has been opened, so it no longer counts as unread for this user
        PrefsStore.getInstance()
                .useStore("eku_sp" + AppSettings.getInstance().getUserId())
                .putBoolean("GO_REPORT_UNREAD", false);
    }
}
