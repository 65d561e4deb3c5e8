/*
 * When the search box gains focus, switches the screen into search mode: screening is turned on,
 * the cancel text replaces the filter buttons and the suggestion panel replaces the doctor list.
 * Losing focus only forwards the event to searchEdit.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

import com.calrevan.face2face.presenter.ListPresenter;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final DoctorFragment fragment;

    SearchFocusListener(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.searchEdit.onFocusChange(view, hasFocus);
        if (hasFocus) {
            ((ListPresenter) fragment.presenter)
                    .setScreening(true);
            fragment.cancelText.setVisibility(View.VISIBLE);
            fragment.filtrateButtons.setVisibility(View.GONE);

            fragment.statusView.hide();
            fragment.refreshListView.setVisibility(View.GONE);
            fragment.searchContainer.setVisibility(View.VISIBLE);
            // The current doctors are parked in attentionDoctors so that ClearSearchClickListener
            // can put them back without reloading.
            fragment.attentionDoctors.clear();
            fragment.attentionDoctors.addAll(fragment.doctors);
            fragment.doctors.clear();
            fragment.doctorAdapter.notifyDataSetChanged();
        }
    }
}
