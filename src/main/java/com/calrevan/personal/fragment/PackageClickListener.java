/*
 * Ties a view's click to one MeFragment, which the listener keeps referenced.
 */
package com.calrevan.personal.fragment;

import android.view.View;

/**
 * Forwards the click to the fragment's openPackagePage.
 */
final class PackageClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    /**
     * Private, so create is the only way to build one.
     */
    private PackageClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MeFragment fragment) {
        return new PackageClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openPackagePage();
    }

}
