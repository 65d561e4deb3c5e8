package com.calrevan.client.adapter;

import android.view.View;

/**
 * A message's delete button (its tag is the row's position). Nothing happens before the screen has set its listener.
 */
final class ActionClickListener implements View.OnClickListener {
    private final CommitOrderAdapter adapter;

    ActionClickListener(CommitOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onDeleteMessage((Integer) v.getTag());
        }
    }
}
