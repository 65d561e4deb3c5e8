/*
 * Attaches the waiting-room screen's views, click handler and strings to a target activity through
 * ButterKnife's Finder. bind looks up each required view by id and casts it into the matching
 * target field, puts a debouncing listener on the left layout that calls back(), and reads two
 * strings from the source context's resources. unbind nulls only the three view fields and leaves
 * the strings and the click listener as they are.
 */
package com.calrevan.client.ui.main.activity;

import com.calrevan.client.R;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WaitingRoomActivity$$ViewBinder<T extends WaitingRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.tv_common_title, "field 'tv_common_title'");
    target.tv_common_title = finder.castView(view, R.id.tv_common_title, "field 'tv_common_title'");
    view = finder.findRequiredView(source, R.id.lv_status, "field 'lv_status'");
    target.lv_status = finder.castView(view, R.id.lv_status, "field 'lv_status'");
    view = finder.findRequiredView(source, R.id.left_layout, "method 'back'");
    view.setOnClickListener(new BackClickListener(target));
    final Resources res = finder.getContext(source).getResources();
    target.str_title = res.getString(R.string.waiting_room_title);
    target.str_back = res.getString(R.string.main_tab_title_home);
  }

  @Override public void unbind(T target) {
    target.tv_back = null;
    target.tv_common_title = null;
    target.lv_status = null;
  }

  /**
   * Extends DebouncingOnClickListener so that taps arriving together are debounced, and doClick
   * forwards to the held activity's back().
   */
  private class BackClickListener extends DebouncingOnClickListener {
    final WaitingRoomActivity target;

    BackClickListener(T target) {
      this.target = target;
    }

    @Override
    public void doClick(android.view.View p0) {
      target.back();
    }
  }
}
