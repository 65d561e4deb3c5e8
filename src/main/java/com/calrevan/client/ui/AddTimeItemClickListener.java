/*
 * Passes each tap on the newest-posts list to a PostItemClickListener built for the same activity,
 * so this tab opens posts exactly as that listener does.
 */
package com.calrevan.client.ui;

import android.view.View;
import android.widget.AdapterView;

/** A post tapped in the newest posts opens it. */
final class AddTimeItemClickListener implements AdapterView.OnItemClickListener {

    private final AdapterView.OnItemClickListener open;

    AddTimeItemClickListener(PostListActivity activity) {
        this.open = new PostItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open.onItemClick(parent, view, position, id);
    }
}
