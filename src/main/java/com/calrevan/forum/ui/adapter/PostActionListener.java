/*
 * Contract for acting on a post: reply with post id, list position and user name, or select it.
 */
package com.calrevan.forum.ui.adapter;

import com.calrevan.forum.entity.Post;

public abstract interface PostActionListener {
    public abstract void onReplyAction(long postId, int position,
                                       String userName);

    void onPostSelected(Post post);
}
