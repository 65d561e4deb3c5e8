/*
 * Moves the doctor list's selection to row 0 when run, which brings the list back to the top.
 */
package com.calrevan.face2face.fragment;

final class ScrollToTopRunnable implements Runnable {
    final DoctorFragment fragment;

    ScrollToTopRunnable(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshListView.setSelection(0);
    }
}
