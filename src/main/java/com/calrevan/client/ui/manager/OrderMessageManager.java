package com.calrevan.client.ui.manager;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.init.UnreceivedMsgManager;
import com.calrevan.common.utils.PreferenceUtils;

/**
 * A push told of a new message in an order: the app fetches the messages it has not received yet
 * (the pushed one among them), from the last message version it stored, as the push receivers of
 * the current code do.
 */
public final class OrderMessageManager {

    private static final OrderMessageManager instance = new OrderMessageManager();

    public static OrderMessageManager getInstance() {
        return instance;
    }

    public void handleOrderMessage(Long msgId, Long orderId, Integer userType, Long senderType) {
        UnreceivedMsgManager.getInstance().fetchUnreceivedMessages(
                PreferenceUtils.getInt(EkuApplication.appContext, "xmpp_message_version"));
    }
}
