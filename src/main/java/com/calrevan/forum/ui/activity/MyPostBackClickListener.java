/*
 * Click listener that calls closeActivity on the MyPostFragemtActivity it was built with; the
 * private constructor makes create the only way to get one.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class MyPostBackClickListener implements View.OnClickListener {

    private MyPostBackClickListener(MyPostFragemtActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyPostFragemtActivity activity) {
        return new MyPostBackClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.closeActivity();
    }

    private final MyPostFragemtActivity activity;
}
