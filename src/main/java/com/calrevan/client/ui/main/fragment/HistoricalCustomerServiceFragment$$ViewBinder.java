/*
 * Looks up each required view in source by numeric id, casts it into the matching field of the
 * target fragment, and attaches listeners. Item clicks on the list are forwarded to onItemClick,
 * and debounced clicks on one other view go to whenClick. bind must run before the fragment uses
 * those fields. unbind only nulls the three fields and leaves the listeners on the views.
 */
package com.calrevan.client.ui.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class HistoricalCustomerServiceFragment$$ViewBinder<T extends HistoricalCustomerServiceFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One view is both the list field and the item-click source, so this single lookup feeds the
    // cast and the listener below.
    view = finder.findRequiredView(source, 2131559613, "field 'plv_list' and method 'onItemClick'");
    target.plv_list = finder.castView(view, 2131559613, "field 'plv_list'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, 2131558487, "field 'lv_status_view'");
    target.lv_status_view = finder.castView(view, 2131558487, "field 'lv_status_view'");
    view = finder.findRequiredView(source, 2131558744, "field 'rl_no_data_layout'");
    target.rl_no_data_layout = finder.castView(view, 2131558744, "field 'rl_no_data_layout'");
    // This view is only a click target and is never stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131558748, "method 'whenClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(  View p0) {
        target.whenClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.plv_list = null;
    target.lv_status_view = null;
    target.rl_no_data_layout = null;
  }
}
