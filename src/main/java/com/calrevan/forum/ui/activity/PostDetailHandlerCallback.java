/*
 * Handler callback for the post detail screen. It cancels the shared animation, then reloads the
 * replies in descending or ascending order depending on msg.what.
 */
package com.calrevan.forum.ui.activity;

import android.os.Handler;
import android.os.Message;

final class PostDetailHandlerCallback implements Handler.Callback {

    PostDetailHandlerCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // ani is static and may be null. It is cancelled for every message, including unknown
        // codes.
        if (PostDetailActivity.ani != null) {
            PostDetailActivity.ani.cancel();
        }
        // Code 17 loads in descending order and code 18 in ascending order. Any other code does
        // nothing after the cancel.
        switch (msg.what) {
            case 17:
                PostDetailActivity.loadRepliesDesc(this.activity);
                break;
            case 18:
                PostDetailActivity.loadRepliesAsc(this.activity);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    final PostDetailActivity activity;
}
