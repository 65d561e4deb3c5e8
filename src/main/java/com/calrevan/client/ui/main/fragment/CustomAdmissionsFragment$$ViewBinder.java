/*
 * Connects CustomAdmissionsFragment's annotated fields and click method to its views. bind looks
 * up the title and content TextViews and the query button in source, failing when any required id
 * is missing, and routes button clicks through a debouncing listener to ViewOrder. unbind clears
 * only the two field references, leaving the click listener on the button.
 */
package com.calrevan.client.ui.main.fragment;

import android.view.View;

import com.calrevan.client.R;

public class CustomAdmissionsFragment$$ViewBinder<T extends com.calrevan.client.ui.main.fragment.CustomAdmissionsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.bt_to_query, "method 'ViewOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.ViewOrder();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_content = null;
  }
}
