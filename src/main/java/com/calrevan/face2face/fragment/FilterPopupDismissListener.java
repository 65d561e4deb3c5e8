/*
 * Runs whenever the filter popup closes and keeps the visible filter labels in step with the
 * popup's controls. The city label is always copied from the checkbox. A non-empty cityCode or
 * keyword means a department or date was just chosen, so that label is copied out and the carrier
 * field is cleared. Otherwise the popup's checkbox and selector are rolled back to the last
 * applied label and position.
 */
package com.calrevan.face2face.fragment;

import android.text.TextUtils;
import android.widget.PopupWindow;

final class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
    final DoctorFragment fragment;

    FilterPopupDismissListener(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.selectFilter(0);

        fragment.cityText.setText(fragment.cityCheckBox.getText());
        if (!TextUtils.isEmpty(fragment.cityCode)) {
            fragment.departmentText.setText(fragment.cityCode);
            fragment.cityCode = null;
        } else {
            fragment.departmentCheckBox.setText(fragment.departmentText.getText());
            fragment.departmentSelector.setCurrentPosition(
                    fragment.departmentPosition[0], fragment.departmentPosition[1]);
        }

        if (!TextUtils.isEmpty(fragment.keyword)) {
            fragment.dateText.setText(fragment.keyword);
            fragment.keyword = null;
        } else {
            fragment.dateCheckBox.setText(fragment.dateText.getText());
            fragment.dateSelector.setCurrentPosition(
                    fragment.datePosition[0], fragment.datePosition[1]);
        }
    }
}
