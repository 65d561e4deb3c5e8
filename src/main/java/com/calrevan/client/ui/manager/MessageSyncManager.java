package com.calrevan.client.ui.manager;

import android.content.Context;

import com.calrevan.common.state.GuideCallback;
import com.calrevan.prediagnosis.api.SayHistoryRepository;

/**
 * A consultation's messages from the server, kept in the app's message store, through the built
 * {@link SayHistoryRepository}; the listener hears when they are kept (off the main thread).
 */
public final class MessageSyncManager {

    private static final MessageSyncManager instance = new MessageSyncManager();

    private MessageSyncManager() {
    }

    public static MessageSyncManager getInstance() {
        return instance;
    }

    public void setListener(GuideCallback listener) {
        SayHistoryRepository.getInstance().setCallback(listener);
    }

    public void requestMessages(Long orderId, Context context) {
        SayHistoryRepository.getInstance().loadSayHistory(orderId, context);
    }
}
