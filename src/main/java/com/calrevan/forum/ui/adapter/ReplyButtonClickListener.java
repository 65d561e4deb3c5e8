/*
 * When the adapter is not loading, a click posts a Message with what = 18 to the adapter's handler
 * and, if the view is a Button, turns its text grey. Clicks made while loading do nothing.
 */
package com.calrevan.forum.ui.adapter;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.calrevan.forum.R;

final class ReplyButtonClickListener implements View.OnClickListener {

	final PostReplyAdapter adapter;

	ReplyButtonClickListener(PostReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (!adapter.loading) {
			Message msg = new Message();
			msg.what = 18;
			adapter.handler.sendMessage(msg);

			if (v instanceof Button) {
				((Button)v).setTextColor(adapter.context.getResources().getColor(R.color.hard_grey));
			}
		}
	}

}
