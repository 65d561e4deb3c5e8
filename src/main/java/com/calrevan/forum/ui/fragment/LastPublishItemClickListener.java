/*
 * Opens PostDetailActivity for the tapped row of LastPublishPostFragment's list, passing the Post
 * and its id, and starts it for a result with request code 1.
 */
package com.calrevan.forum.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.forum.entity.Post;
import com.calrevan.forum.ui.activity.PostDetailActivity;

import java.io.Serializable;

final class LastPublishItemClickListener implements AdapterView.OnItemClickListener {
    final LastPublishPostFragment fragment;

    LastPublishItemClickListener(LastPublishPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.fragment.getActivity(), PostDetailActivity.class);
        // Positions are offset by one: position 1 maps to posts index 0.
        intent.putExtra("post", (Serializable) this.fragment.posts.get(position - 1));
        intent.putExtra("postId", ((Post) this.fragment.posts.get(position - 1)).getId());
        this.fragment.startActivityForResult(intent, 1);
    }
}
