package com.calrevan.client.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.calrevan.client.R;

/** The tab of the posts with the latest replies: chosen, its list shows and its label takes the chosen colour. */
final class LastPostCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final PostListActivity activity;

    LastPostCheckListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            activity.lastPostList.setVisibility(View.VISIBLE);
            activity.addTimeList.setVisibility(View.GONE);
            activity.lastPostRadio.setTextColor(activity.getResources().getColor(R.color.forum_tab_selected));
            activity.addTimeRadio.setTextColor(activity.getResources().getColor(R.color.topic_words_color));
        }
    }
}
