package com.calrevan.client.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Back on a fragment's page: closes the screen that holds the fragment.
 */
final class BackClickListener implements View.OnClickListener {

    private final Fragment fragment;

    BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
