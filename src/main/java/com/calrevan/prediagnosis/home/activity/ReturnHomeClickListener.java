/*
 * Click listener, made through create, that routes to the app's main entrance URL with
 * order_normal set to home, then finishes the UnderwayServiceActivity.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.view.View;

import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

final class ReturnHomeClickListener implements View.OnClickListener {

    private final UnderwayServiceActivity activity;

    private ReturnHomeClickListener(UnderwayServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 返回首页
        Intent intent = new Intent();
        intent.putExtra("order_normal", "home");
        // The route is opened before finish, so the activity is still a live context when
        // UrlRouter sends the intent.
        UrlRouter.create(activity).allowExternal().openWithIntent(RouteUrls.mainEntranceUrl, intent);
        activity.finish();
    }

    public static View.OnClickListener create(UnderwayServiceActivity activity) {
        return new ReturnHomeClickListener(activity);
    }
}
