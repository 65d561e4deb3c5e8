package com.calrevan.prediagnosis.home.city.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.calrevan.prediagnosis.PrediagnosisContext;

final class CityScrollListener implements AbsListView.OnScrollListener {

    final CityListFragment cityFragment;

    CityScrollListener(CityListFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Hides the keyboard on every scroll state change. The window token comes from
        // getCurrentFocus, so nothing is hidden when no view in the activity holds focus.
        InputMethodManager imm = (InputMethodManager) PrediagnosisContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = cityFragment.getActivity().getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
