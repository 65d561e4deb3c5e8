/*
 * Keeps a MessageAdapter's shared selection lists in step with one row's check box, then sends the
 * whole selection to the adapter's handler as a what-100 message after every toggle. A check adds
 * the row's message and position only when the box's tag is not yet among the selected positions,
 * and an uncheck removes them only when it is.
 */
package com.calrevan.personal.adapter;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.calrevan.common.bean.Message;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final MessageAdapter adapter;
    final int position;
	final Message message;
	final MessageAdapter.ItemHolder holder;
	CheckedChangeListener(MessageAdapter adapter,int position, Message message, MessageAdapter.ItemHolder holder) {
		this.adapter = adapter;
        this.position = position;
        this.message = message;
		this.holder = holder;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			if (!adapter.selectedPositions.contains(holder.checkBox.getTag())) {
				adapter.selectedMessages.add(message);
				adapter.selectedPositions.add(position);
			}
		} else {
			if (adapter.selectedPositions.contains(holder.checkBox.getTag())) {
				adapter.selectedMessages.remove(message);
				// Casting to Integer calls List.remove(Object), so the position value is removed
				// rather than the element at that index.
				adapter.selectedPositions.remove((Integer) position);
			}
		}

		Bundle bundle = new Bundle();
		bundle.putSerializable("selectMessages", adapter.selectedMessages);
		bundle.putIntegerArrayList("positions", adapter.selectedPositions);
		android.os.Message msg = adapter.handler.obtainMessage(100);
		msg.setData(bundle);
		adapter.handler.sendMessage(msg);
	}
}
