package com.calrevan.prediagnosis.home.city.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.calrevan.prediagnosis.PrediagnosisContext;

final class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchCityFragment cityFragment;

    SearchScrollListener(SearchCityFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Hides the keyboard on every scroll state change. The window token comes from
        // getCurrentFocus, so a view in the activity must hold focus.
        InputMethodManager imm = (InputMethodManager) PrediagnosisContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cityFragment.getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
