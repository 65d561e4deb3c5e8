/*
 * Keeps the four tab labels and the sliding indicator line of HistoricalServiceFragmentActivity in
 * step with its ViewPager. While the user swipes, the line's left margin follows the pager
 * position. When a page is selected, that tab's text turns pink and the other three take the
 * normal tab color, then the activity refreshes and records the new tab. The listener writes
 * straight into the activity's view fields and its currentTab.
 */
package com.calrevan.prediagnosis.home.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.calrevan.prediagnosis.R;

final class HistoricalTabPageListener implements ViewPager.OnPageChangeListener {

    final HistoricalServiceFragmentActivity activity;

    HistoricalTabPageListener(HistoricalServiceFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The cast requires the indicator's parent to be a LinearLayout; any other layout params
        // type throws ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.indicatorLine.getLayoutParams();
        // The margin is (position + offset) × the width of prediagnosisLayout, which is used as
        // the width of every tab. For example, width 270 px, position 1 and offset 0.5 give a left
        // margin of 405 px, halfway between the second and third tabs.
        params.setMargins((int) ((position + positionOffset) * activity.prediagnosisLayout.getWidth()), 0, 0, 0);
        // The line is given exactly one tab's width on every scroll callback.
        params.width = activity.prediagnosisLayout.getWidth();
        activity.indicatorLine.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 3 map in order to the prediagnosis, face-to-face, physical and customer
        // service labels. Any other position changes no colors but is still refreshed and stored.
        if (position == 0) {
            activity.prediagnosisText.setTextColor(activity.getResources().getColor(R.color.pink));
            activity.faceToFaceText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
            activity.physicalText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
            activity.customerServiceText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
        } else if (position == 1) {
            activity.prediagnosisText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
            activity.faceToFaceText.setTextColor(activity.getResources().getColor(R.color.pink));
            activity.physicalText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
            activity.customerServiceText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
        } else if (position == 2) {
            activity.prediagnosisText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
            activity.faceToFaceText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
            activity.physicalText.setTextColor(activity.getResources().getColor(R.color.pink));
            activity.customerServiceText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
        } else if (position == 3) {
            activity.prediagnosisText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
            activity.faceToFaceText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
            activity.physicalText.setTextColor(activity.getResources().getColor(
                    R.color.eku_tab_nomal_color));
            activity.customerServiceText.setTextColor(activity.getResources().getColor(R.color.pink));
        }
        // refreshCurrentPage runs before currentTab is updated, so during that call currentTab
        // still holds the previously selected tab.
        activity.refreshCurrentPage();
        activity.currentTab = position;
    }

    /**
     * Scroll state changes need no handling, because only the position drives the indicator and
     * colors.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
