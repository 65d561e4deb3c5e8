package com.calrevan.client.adapter;

/**
 * A tap on the ask button of the first row: the screen opens the doctor's page to ask him, as from
 * every doctor row ({@link MicroVideoItemConversationListener}).
 */
final class MicroVideoHeaderConversationListener extends MicroVideoItemConversationListener {

    MicroVideoHeaderConversationListener(MicroVideoAdapter adapter) {
        super(adapter);
    }
}
