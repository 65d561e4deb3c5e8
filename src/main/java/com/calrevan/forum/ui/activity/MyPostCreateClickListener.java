package com.calrevan.forum.ui.activity;

import android.view.View;

/**
 * Click handler that calls toggleEditMode on the my-posts screen; instances come only from create.
 */
final class MyPostCreateClickListener implements View.OnClickListener {

    private MyPostCreateClickListener(MyPostFragemtActivity paramMyPostFragemtActivity) {
        this.activity = paramMyPostFragemtActivity;
    }

    public static View.OnClickListener create(MyPostFragemtActivity paramMyPostFragemtActivity) {
        return new MyPostCreateClickListener(paramMyPostFragemtActivity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.toggleEditMode();
    }

    private final MyPostFragemtActivity activity;
}
