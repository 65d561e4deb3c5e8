package com.calrevan.client.ui.forum.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The posts adapter's delete button sends message 1 with the row's "position": that favourite is
 * cancelled. Positions past the end of the list are ignored.
 */
final class CollectPostHandler extends Handler {

    private final MyCollectPostActivity activity;

    CollectPostHandler(MyCollectPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int position = msg.getData().getInt("position");
        if (msg.what == 1 && position < MyCollectPostActivity.favoritePosts.size()) {
            MyCollectPostActivity.cancelFavorite(activity, MyCollectPostActivity.favoritePosts.get(position).getId());
        }
    }
}
