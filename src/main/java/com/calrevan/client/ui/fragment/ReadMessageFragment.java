package com.calrevan.client.ui.fragment;

import com.calrevan.common.bean.Message;

/** The message centre's tab of the messages already read. */
public class ReadMessageFragment extends MessageTabFragment {

    @Override
    boolean shows(Message message) {
        return message.getStatus() == 1;
    }
}
