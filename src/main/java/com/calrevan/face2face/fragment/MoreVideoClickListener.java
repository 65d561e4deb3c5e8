/*
 * On a tap, opens the doctor's more-video page in the router's webkit screen. The URL goes in as
 * the "url" extra, and the router, with external routes allowed, opens it from the fragment's
 * activity.
 */
package com.calrevan.face2face.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

/**
 * 更多视频点击
 */
final class MoreVideoClickListener implements View.OnClickListener {

    final DoctorIntroduceFragment fragment;

    MoreVideoClickListener(DoctorIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // The fragment's doctor field must already be set when the tap arrives.
        intent.putExtra("url", fragment.doctor.getMoreVideoURL());
        UrlRouter.create(fragment.getActivity()).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
    }
}
