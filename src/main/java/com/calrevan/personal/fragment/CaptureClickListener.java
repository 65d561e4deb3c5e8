/*
 * Click handler that starts CaptureActivity from the fragment's host activity and tags the launch
 * intent with an integer extra.
 */
package com.calrevan.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.personal.activity.CaptureActivity;

final class CaptureClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private CaptureClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MeFragment fragment) {
        return new CaptureClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        // Every launch from here carries intent_from set to 1, so changing the key or value
        // changes what the started activity receives.
        this.fragment.startActivity(
                new Intent(this.fragment.getActivity(), CaptureActivity.class).putExtra("intent_from", 1));
    }

}
