package com.calrevan.client.ui.init;

/**
 * Work done once the main screen opens for a signed-in user: the push client id is registered
 * with the server for this user.
 */
public final class HomeInitializer {

    private static final HomeInitializer INSTANCE = new HomeInitializer();

    public static HomeInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
        ClientIdReporter.getInstance().report();
    }
}
