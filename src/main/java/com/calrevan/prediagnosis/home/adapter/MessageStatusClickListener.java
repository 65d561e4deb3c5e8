/*
 * Turns a tap on a message's status view into a handler Message carrying that message, after
 * recording the message's send time on the adapter.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.calrevan.common.bean.BaseMessage;

final class MessageStatusClickListener implements View.OnClickListener
{
    // 持有外部类的引用
    final MsgListAdapter adapter;

    MessageStatusClickListener(final MsgListAdapter adapter)
    {this.adapter = adapter;}

    @Override
    public final void onClick(final View v)
    {
        final int position = (Integer) v.getTag();

        BaseMessage msgInfo = adapter.messages.getMessageInfo(position);
        Bundle bundle = new Bundle();
        adapter.timestamp = msgInfo.getSendTime();

        bundle.putSerializable("messageInfo", msgInfo);
        Message msg = new Message();
        // Status 0 sends what 0 and status 2 sends what 2; any other status leaves what at its
        // default of 0. The Message is dropped when the adapter has no handler.
        if (msgInfo.getMsgStatus() == 0)
            msg.what = 0;
        else if (msgInfo.getMsgStatus() == 2) {
            msg.what = 2;
        }

        msg.setData(bundle);
        if (adapter.handler != null)
            adapter.handler.sendMessage(msg);
    }
}
