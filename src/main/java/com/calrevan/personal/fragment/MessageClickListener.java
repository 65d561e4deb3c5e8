/*
 * Click handler that records click event 13 and then opens MyMessageFragmentActivity from the
 * fragment's host activity.
 */
package com.calrevan.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.personal.activity.MyMessageFragmentActivity;

final class MessageClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private MessageClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MeFragment fragment) {
        return new MessageClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        // The event is recorded before the activity starts, so each tap is counted even if the
        // launch fails.
        ClickEventUtils.onEventById(13);
        this.fragment.startActivity(new
                Intent(this.fragment.getActivity(), MyMessageFragmentActivity.class));
    }

}
