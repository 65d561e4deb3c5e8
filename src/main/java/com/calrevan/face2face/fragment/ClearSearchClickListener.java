/*
 * Leaves search mode when the cancel control is clicked: it clears and unfocuses the search box,
 * brings back the filter buttons and turns screening off in the list presenter. If
 * attentionDoctors is empty, it either shows the empty view or starts a reload. Otherwise it
 * copies the doctors parked there by SearchFocusListener back into the visible list and restores
 * the presenter's page state without a new request.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

import com.calrevan.face2face.presenter.ListPresenter;

import eku.framework.http.HttpClient2;

final class ClearSearchClickListener implements View.OnClickListener {
    final DoctorFragment fragment;

    ClearSearchClickListener(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HttpClient2.getInstance().init(fragment.requestActivity);
        fragment.searchEdit.setText("");
        fragment.searchEdit.clearFocus();
        fragment.cancelText.setVisibility(View.GONE);
        fragment.filtrateButtons.setVisibility(View.VISIBLE);

        // With resetSearch true, the next non-empty text in SearchTextWatcher clears the old
        // suggestion rows before new ones are fetched.
        fragment.resetSearch = true;
        ((ListPresenter) fragment.presenter)
                .setScreening(false);
        fragment.doctors.clear();
        if (fragment.attentionDoctors.size() == 0) {
            fragment.searchContainer.setVisibility(View.GONE);

            if (((ListPresenter) fragment.presenter).isEmpty()) {
                fragment.showEmptyView();
            } else {
                fragment.refreshListView.startRefreshing();
            }
        } else {
            fragment.statusView.hide();
            fragment.refreshListView.setVisibility(View.VISIBLE);
            fragment.searchContainer.setVisibility(View.GONE);
            fragment.doctors.addAll(fragment.attentionDoctors);
            fragment.doctorAdapter.notifyDataSetChanged();

            fragment.setRefreshMode(((ListPresenter) fragment.presenter)
                    .hasLastPage());
            ((ListPresenter) fragment.presenter)
                    .restorePage();
            fragment.refreshListView.onRefreshComplete();
        }
        fragment.hideSoftKeyboard();
    }
}
