/*
 * Click listener that opens MyPostFragemtActivity from the forum screen with an explicit intent.
 * The forum activity is not finished, so it stays on the back stack.
 */
package com.calrevan.forum.ui.activity;

import android.content.Intent;
import android.view.View;

final class ForumMyPostClickListener implements View.OnClickListener {

    private ForumMyPostClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ForumActivity activity) {
        return new ForumMyPostClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        // The forum activity serves both as the intent's Context and as the caller that starts the
        // new screen.
        this.activity.startActivity(new Intent(this.activity, MyPostFragemtActivity.class));
    }

    private final ForumActivity activity;
}
