package com.calrevan.client.ui;

import android.view.View;
import android.widget.AdapterView;

/** A post tapped in the posts with the latest replies opens it. */
final class LastPostItemClickListener implements AdapterView.OnItemClickListener {

    private final AdapterView.OnItemClickListener open;

    LastPostItemClickListener(PostListActivity activity) {
        this.open = new PostItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open.onItemClick(parent, view, position, id);
    }
}
