/*
 * Turns a click on a post row into message code 1 on the posts adapter's handler, with the row
 * position under "position".
 */
package com.calrevan.forum.ui.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class PostClickListener implements View.OnClickListener {

    final PostsAdapter adapter;

    PostClickListener(PostsAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        // The tag must be an Integer: no tag throws NullPointerException, other types
        // ClassCastException.
        bundle.putInt("position", ((Integer) view.getTag()).intValue());
        message.setData(bundle);
        this.adapter.handler.sendMessage(message);
    }
}
