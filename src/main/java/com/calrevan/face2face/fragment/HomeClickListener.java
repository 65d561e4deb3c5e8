/*
 * Navigates to the main entrance route through UrlRouter after logging click event 47 through
 * ClickEventUtils. The Intent it opens carries order_normal set to home.
 */
package com.calrevan.face2face.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

final class HomeClickListener implements View.OnClickListener {
    final DoctorFragment fragment;

    HomeClickListener(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The soft keyboard is hidden before navigating to the main entrance.
        fragment.hideSoftKeyboard();

        ClickEventUtils.onEventById(47);
        Intent intent = new Intent();
        intent.putExtra("order_normal", "home");

		UrlRouter.create(fragment.getActivity()).allowExternal().openWithIntent(RouteUrls.mainEntranceUrl, intent);
    }
}
