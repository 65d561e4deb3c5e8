/*
 * Click handler that starts BindMobileFragmentActivity from the fragment's host activity. The
 * stored mobile number is read from AppSettings on each click, not when the listener is built, so
 * it sees later changes.
 */
package com.calrevan.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.common.AppSettings;
import com.calrevan.personal.activity.BindMobileFragmentActivity;
import com.calrevan.utils.StringUtils;

final class BindMobileClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private BindMobileClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only entry point, and each call yields a
     * fresh listener for that fragment.
     */
    public static View.OnClickListener create(MeFragment fragment) {
        return new BindMobileClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        // binding is only offered while no mobile number is set
        if (StringUtils.isEmpty(AppSettings.getInstance().getUserMobile())) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), BindMobileFragmentActivity.class));
        }
    }
}
