/*
 * Forwards any click on its view straight to the fragment's onRefresh2.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final DoctorFragment fragment;

    RefreshClickListener(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onRefresh2();
    }
}
