/*
 * Opens the route at RouteUrls.underwayServiceUrl through UrlRouter, with external targets
 * allowed, and then closes the capture screen. Instances come only from create().
 */
package com.calrevan.personal.activity;

import android.view.View;

import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

/**
 * go service view.
 */
final class CaptureCloseClickListener implements View.OnClickListener {
    private final CaptureActivity captureActivity;

    @Override
    public final void onClick(View v) {
        UrlRouter.create(captureActivity).allowExternal().open(RouteUrls.underwayServiceUrl);
        // Runs after open(), so the capture screen leaves the back stack once the routed page has
        // been requested.
        captureActivity.finish();
    }

    private CaptureCloseClickListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    public static View.OnClickListener create(CaptureActivity captureActivity) {
        return new CaptureCloseClickListener(captureActivity);
    }
}
