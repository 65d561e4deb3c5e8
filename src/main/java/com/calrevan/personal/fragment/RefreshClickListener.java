package com.calrevan.personal.fragment;

import android.view.View;

/**
 * Despite its name, this only forwards the click to the fragment's openPackagePage.
 */
final class RefreshClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private RefreshClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MeFragment fragment) {
        return new RefreshClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openPackagePage();
    }

}
