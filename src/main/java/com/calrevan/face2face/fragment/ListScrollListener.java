package com.calrevan.face2face.fragment;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final DoctorFragment fragment;

    ListScrollListener(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change, including settling to idle, hides the soft keyboard.
        fragment.hideSoftKeyboard();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
