/*
 * Handler callback that carries a MessageFragment's cross-thread messages. what 1 shows the
 * appraise prompt, 100 copies a selection out of the bundle, and 101 asks for the next page; other
 * codes do nothing.
 */
package com.calrevan.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calrevan.common.state.AppraiseGuide;

import java.util.ArrayList;

final class MessageHandlerCallback implements Handler.Callback {

    final MessageFragment fragment;

    MessageHandlerCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 1:
                AppraiseGuide.getInstance().showAppraise(fragment.getActivity());
                break;
            case 100:
                Bundle data = msg.getData();
                // The bundle keys selectMessages and positions must match the sender's;
                // updateButtons then refreshes the controls from the new selection.
                fragment.selectedMessages = (ArrayList) data.get("selectMessages");
                fragment.selectedPositions = data.getIntegerArrayList("positions");
                fragment.updateButtons(fragment.selectedMessages);
                break;
            case 101:
                // The loadingMore guard drops a repeat load request while one is still running,
                // and MessageRequestCallback.onFinish clears it.
                if (!fragment.loadingMore) {
                    fragment.onLoadMore();
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run afterwards as well.
        return false;
    }
}
