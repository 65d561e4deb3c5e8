/*
 * Stateless singleton that forwards each IM message string to MainEntrance.handleImMessage;
 * getInstance always returns the same instance.
 */
package com.calrevan.client.ui;

import app.dorvonia.message.MessageCallback;

final class ImMessageListener implements MessageCallback {

    private static final ImMessageListener INSTANCE = new ImMessageListener();

    private ImMessageListener() {}

    public static MessageCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onMessage(String s) {
        MainEntrance.handleImMessage(s);
    }
}
