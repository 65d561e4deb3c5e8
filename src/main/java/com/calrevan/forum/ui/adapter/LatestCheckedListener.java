/*
 * Reacts to check-state changes of a CompoundButton for a PostReplyAdapter. Checking it posts a
 * Message with what = 2 to the adapter's handler and paints the button in the selected colour.
 * Unchecking only repaints it in the unselected colour and sends no message.
 */
package com.calrevan.forum.ui.adapter;

import android.os.Message;
import android.util.Log;
import android.widget.CompoundButton;

import com.calrevan.forum.R;

import eku.framework.log.LogUtils;

final class LatestCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final PostReplyAdapter adapter;

	LatestCheckedListener(PostReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		Log.i("test", "最新" + checked);
		if (checked) {
			LogUtils.logWithTag("TAG", "---------->>>> last--" + checked);
			// A new Message is built for each check, and sendMessage is called directly on
			// adapter.handler, so the handler must be set by then.
			Message message = new Message();
			message.what = 2;
			adapter.handler.sendMessage(message);
			button.setTextColor(adapter.context.getResources().getColor(R.color.forum_diagnosis_dialog_object_select_item_color));

		} else {
			LogUtils.logWithTag("TAG", "---------->>>> last--" + checked);
			button.setTextColor(adapter.context.getResources().getColor(R.color.forum_diagnosis_dialog_object_unselect_item_color));
		}
	}
}
