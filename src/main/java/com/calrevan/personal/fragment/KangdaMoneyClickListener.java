/*
 * Click handler that opens MyKangdaMoneyActivity, with the given MeFragment starting it from its
 * host activity.
 */
package com.calrevan.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.personal.activity.MyKangdaMoneyActivity;

final class KangdaMoneyClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private KangdaMoneyClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way in, and it makes one new
     * listener per call.
     */
    public static View.OnClickListener create(MeFragment fragment) {
        return new KangdaMoneyClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), MyKangdaMoneyActivity.class));
    }

}
