package com.calrevan.client.adapter;

import android.view.View;

/**
 * A message's picture (its tag is the row's position): the user opens it. Nothing happens before the screen has set its listener.
 */
final class ImageClickListener implements View.OnClickListener {
    private final CommitOrderAdapter adapter;

    ImageClickListener(CommitOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onImageSelected((Integer) v.getTag());
        }
    }
}
