package com.calrevan.forum.ui.activity;

import android.view.View;

/**
 * Click handler that calls closeActivity on the my-posts screen; instances come only from create.
 */
final class MyPostRefreshClickListener implements View.OnClickListener {

    private MyPostRefreshClickListener(MyPostFragemtActivity paramMyPostFragemtActivity) {
        this.activity = paramMyPostFragemtActivity;
    }

    public static View.OnClickListener create(MyPostFragemtActivity paramMyPostFragemtActivity) {
        return new MyPostRefreshClickListener(paramMyPostFragemtActivity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.closeActivity();
    }

    private final MyPostFragemtActivity activity;
}
