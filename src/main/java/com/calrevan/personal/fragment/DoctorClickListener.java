/*
 * Click handler that records click event 12 and then routes the fragment's host activity to a
 * fixed route URL, with allowExternal set.
 */
package com.calrevan.personal.fragment;

import android.view.View;

import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.mediator.router.UrlRouter;

final class DoctorClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private DoctorClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MeFragment fragment) {
        return new DoctorClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        // The event is recorded before navigation, so it is counted even if the route fails to
        // open.
        ClickEventUtils.onEventById(12);
        UrlRouter.create(this.fragment.getActivity()).allowExternal().open("eku_activity://android_user/mydoctoractivity");
    }
}
