/*
 * Contract that PostCollectPresenter implements: most calls start a forum request about a thread
 * or post, and detach() drops the presenter's view.
 */
package com.calrevan.forum.ui.presenter;

import android.content.Context;

public interface CollectPresenter {
    void favoritePost(long id);

    void reportError(int id, String name);

    void collectPost(Context context, long id);

    void uncollectPost(Context context, long id);

    void replyThread(Context context, String message);

    void replyPost(Context context, long id, int lastPosition, String message, int flag);

    void detach();

}
