package com.calrevan.face2face.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the doctor detail tab colours in step with swipes by passing the selected page to
 * updateTabColors. Only pages 0 and 1 are handled; any other index leaves the colours as they are.
 */
final class DoctorDetailPageListener extends ViewPager.SimpleOnPageChangeListener {

    final DoctorDetailNewActivity activity;

    DoctorDetailPageListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            activity.updateTabColors(0);
        } else if (position == 1) {
            activity.updateTabColors(1);
        }
    }
}
