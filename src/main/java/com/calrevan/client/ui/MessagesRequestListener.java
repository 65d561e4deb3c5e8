package com.calrevan.client.ui;

import com.calrevan.client.net.ResponseListener;

/** Online, the consultation's messages load (from the server when more than are kept); offline, the kept ones show. */
final class MessagesRequestListener implements ResponseListener {

    private final TalkDetailActivity activity;

    MessagesRequestListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvailable() {
        TalkDetailActivity.loadMessages(activity);
    }

    @Override
    public void onUnavailable() {
        TalkDetailActivity.appendCachedMessages(activity);
    }
}
