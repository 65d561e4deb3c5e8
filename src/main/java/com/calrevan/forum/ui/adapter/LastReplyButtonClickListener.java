/*
 * When the reply adapter is not loading, a click sends message code 17 to the adapter's handler
 * and, if the view is a Button, turns its text grey; clicks during loading do nothing.
 */
package com.calrevan.forum.ui.adapter;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.calrevan.forum.R;

final class LastReplyButtonClickListener implements View.OnClickListener {

    final PostReplyAdapter adapter;

    LastReplyButtonClickListener(PostReplyAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        // The whole action sits behind the loading flag, so the text colour changes only when a
        // message was actually sent.
        if (!this.adapter.loading) {
            Message message = new Message();
            message.what = 17;
            adapter.handler.sendMessage(message);
            if (view instanceof Button)
                ((Button) view).setTextColor(this.adapter.context.getResources().getColor(R.color.hard_grey));
        }
    }
}
