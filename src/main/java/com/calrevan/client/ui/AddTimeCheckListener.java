package com.calrevan.client.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.calrevan.client.R;

/** The tab of the newest posts: chosen, its list shows and its label takes the chosen colour. */
final class AddTimeCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final PostListActivity activity;

    AddTimeCheckListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            activity.addTimeList.setVisibility(View.VISIBLE);
            activity.lastPostList.setVisibility(View.GONE);
            activity.addTimeRadio.setTextColor(activity.getResources().getColor(R.color.forum_tab_selected));
            activity.lastPostRadio.setTextColor(activity.getResources().getColor(R.color.topic_words_color));
        }
    }
}
