package com.calrevan.client.ui.forum.activity;

import android.widget.RadioGroup;

import com.calrevan.client.R;

/**
 * The tab bar of MyPostActivity: "my favourites" shows the favourites' tab, "my posts" the tab of the user's posts (by their tags); the
 * checked tab's label takes the selected colour.
 */
final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final MyPostActivity activity;

    TabCheckListener(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selected = activity.getResources().getColor(R.color.tab_text_selected);
        int normal = activity.getResources().getColor(R.color.tab_text_normal);
        boolean collect = checkedId == R.id.collect_posts;
        activity.tabHost.setCurrentTabByTag(collect ? "我的收藏" : "我发布的");
        activity.collectRadio.setTextColor(collect ? selected : normal);
        activity.publishRadio.setTextColor(collect ? normal : selected);
    }
}
