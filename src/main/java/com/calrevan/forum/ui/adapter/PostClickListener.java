package com.calrevan.forum.ui.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class PostClickListener implements View.OnClickListener {

    final PostsAdapter adapter;

    PostClickListener(PostsAdapter paramPostListAdapter) {
        this.adapter = paramPostListAdapter;
    }

    /**
     * The view's tag must hold an Integer position; another type throws ClassCastException and a
     * missing tag throws NullPointerException.
     */
    public final void onClick(View view) {
        Message localMessage = new Message();
        localMessage.what = 1;
        Bundle localBundle = new Bundle();
        localBundle.putInt("position", ((Integer) view.getTag()).intValue());
        localMessage.setData(localBundle);
        this.adapter.handler.sendMessage(localMessage);
    }
}
