package com.calrevan.client.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Retry on a fragment's status page: builds the fragment's page again (detached and attached, so its
 * onCreateView runs anew).
 */
final class BadStatusRetryListener implements View.OnClickListener {

    private final Fragment fragment;

    BadStatusRetryListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();
        }
    }
}
