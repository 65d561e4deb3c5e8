package com.calrevan.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.personal.activity.CaptureActivity;

/**
 * Opens the capture screen for the fragment's activity and tags the launch with the extra
 * "intent_from" set to 1.
 */
final class CaptureClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private CaptureClickListener(MeFragment paramMeFragment) {
        this.fragment = paramMeFragment;
    }

    /**
     * Constructor is private, so instances come only from this factory.
     */
    public static View.OnClickListener create(MeFragment paramMeFragment) {
        return new CaptureClickListener(paramMeFragment);
    }

    @Override
    public final void onClick(View paramView) {
        this.fragment.startActivity(
                new Intent(this.fragment.getActivity(), CaptureActivity.class).putExtra("intent_from", 1));
    }

}
