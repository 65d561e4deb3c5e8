package com.calrevan.client.ui.fragment;

import com.calrevan.common.bean.Message;

/** The message centre's tab of the messages not read yet. */
public class UnreadMessageFragment extends MessageTabFragment {

    @Override
    boolean shows(Message message) {
        return message.getStatus() != 1;
    }
}
