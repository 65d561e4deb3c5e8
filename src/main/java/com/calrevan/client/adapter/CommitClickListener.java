package com.calrevan.client.adapter;

import android.view.View;

/**
 * The commit row's button: the user sends the messages. Nothing happens before the screen has set its listener.
 */
final class CommitClickListener implements View.OnClickListener {
    private final CommitOrderAdapter adapter;

    CommitClickListener(CommitOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onCommit();
        }
    }
}
