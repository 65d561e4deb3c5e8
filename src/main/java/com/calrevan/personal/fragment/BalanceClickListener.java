/*
 * Click handler that opens MyBalanceActivity, using the given MeFragment both as the starter and
 * as the source of the host activity context.
 */
package com.calrevan.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.personal.activity.MyBalanceActivity;

final class BalanceClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private BalanceClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and each call
     * returns a new listener bound to that fragment.
     */
    public static View.OnClickListener create(MeFragment fragment) {
        return new BalanceClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), MyBalanceActivity.class));
    }

}
