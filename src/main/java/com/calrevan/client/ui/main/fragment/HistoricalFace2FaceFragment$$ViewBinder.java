/*
 * Looks up the list, status view, no-data layout, filter bar and selected-name text by numeric id,
 * and casts each into the target fragment's field. It then wires debounced clicks on the filter
 * bar and on one more view to whenClick. The list gets no item-click listener here, because the
 * fragment sets itself as the listener in onCreateView. unbind nulls the five stored fields only.
 */
package com.calrevan.client.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class HistoricalFace2FaceFragment$$ViewBinder<T extends HistoricalFace2FaceFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131559613, "field 'plv_list'");
    target.plv_list = finder.castView(view, 2131559613, "field 'plv_list'");
    view = finder.findRequiredView(source, 2131558487, "field 'lv_status_view'");
    target.lv_status_view = finder.castView(view, 2131558487, "field 'lv_status_view'");
    view = finder.findRequiredView(source, 2131558744, "field 'rl_no_data_layout'");
    target.rl_no_data_layout = finder.castView(view, 2131558744, "field 'rl_no_data_layout'");
    // The filter bar is both stored and clickable, so this single lookup feeds the cast and the
    // listener.
    view = finder.findRequiredView(source, 2131560057, "field 'rl_filtrate_bar' and method 'whenClick'");
    target.rl_filtrate_bar = finder.castView(view, 2131560057, "field 'rl_filtrate_bar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(  View p0) {
        target.whenClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131560058, "field 'tv_selected_object'");
    target.tv_selected_object = finder.castView(view, 2131560058, "field 'tv_selected_object'");
    // This click target uses the same id as the whenClick view in the customer service binder, and
    // it is not stored in any field.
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
    target.rl_filtrate_bar = null;
    target.tv_selected_object = null;
  }
}
