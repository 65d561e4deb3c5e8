package com.calrevan.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.personal.activity.CustomerServiceActivity;

/**
 * Opens the customer service screen from the fragment's activity. Instances come only from create.
 */
final class CustomerServiceClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private CustomerServiceClickListener(MeFragment paramMeFragment) {
        this.fragment = paramMeFragment;
    }

    public static View.OnClickListener create(MeFragment paramMeFragment) {
        return new CustomerServiceClickListener(paramMeFragment);
    }

    @Override
    public final void onClick(View paramView) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), CustomerServiceActivity.class));
    }
}
