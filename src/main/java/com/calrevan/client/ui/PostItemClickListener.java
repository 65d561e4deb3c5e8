/*
 * Opens PostDetailActivity for the tapped row, passing the Post under the extra "post";
 * LastPostItemClickListener delegates here as well.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.forum.entity.Post;
import com.calrevan.forum.ui.activity.PostDetailActivity;

/** A post tapped in an older post list opens it. */
final class PostItemClickListener implements AdapterView.OnItemClickListener {

    private final Activity activity;

    PostItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter view rather than a list index. Rows that are not a Post,
        // such as headers or footers, open nothing.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Post) {
            activity.startActivity(new Intent(activity, PostDetailActivity.class).putExtra("post", (Post) item));
        }
    }
}
