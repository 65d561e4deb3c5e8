/*
 * Looks up a ForumActivity's title-bar text views and forum list in its view source, stores them
 * in the target's fields, and attaches three listeners: item clicks on the list and plain clicks
 * on the left and right layouts. Each lookup is required, so a missing id makes binding fail
 * instead of leaving a null field. unbind nulls only the four fields.
 */
package com.calrevan.client.ui.forum.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.calrevan.client.R;

public class ForumActivity$$ViewBinder<T extends ForumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_text, "field 'left_text'");
    target.left_text = finder.castView(view, R.id.left_text, "field 'left_text'");
    view = finder.findRequiredView(source, R.id.common_title_name, "field 'common_title_name'");
    target.common_title_name = finder.castView(view, R.id.common_title_name, "field 'common_title_name'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.lv_forum_list, "field 'lv_forum_list' and method 'whenItemClick'");
    target.lv_forum_list = finder.castView(view, R.id.lv_forum_list, "field 'lv_forum_list'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new ForumListItemClickListener(this, target));
    // left_layout and right_layout get listeners but no fields, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'whenClick'");
    view.setOnClickListener(
      new ForumBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.right_layout, "method 'whenClick'");
    view.setOnClickListener(
      new ForumMyPostClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.left_text = null;
    target.common_title_name = null;
    target.right_text = null;
    target.lv_forum_list = null;
  }
}
