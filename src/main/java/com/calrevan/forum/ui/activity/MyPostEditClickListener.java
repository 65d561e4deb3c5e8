/*
 * Click listener that calls toggleEditMode on the MyPostFragemtActivity it was built with, on
 * every click; the private constructor leaves create as the only way to build one.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class MyPostEditClickListener implements View.OnClickListener {

    private MyPostEditClickListener(MyPostFragemtActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyPostFragemtActivity activity) {
        return new MyPostEditClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.toggleEditMode();
    }

    private final MyPostFragemtActivity activity;
}
