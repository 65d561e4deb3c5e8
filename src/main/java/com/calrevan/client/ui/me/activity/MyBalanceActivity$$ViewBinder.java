/*
 * Connects the balance screen's views to the fields and handlers of the activity it is given. bind
 * looks up each view by resource id and stores the cast view in the matching field. It also
 * attaches listeners that send clicks to whenClick and list item clicks to onItemClick. unbind
 * clears the same eight fields. Every lookup here is a required one, so a view missing from the
 * layout makes bind fail.
 */
package com.calrevan.client.ui.me.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MyBalanceActivity$$ViewBinder<T extends com.calrevan.client.ui.me.activity.MyBalanceActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558655, "field 'left_text'");
    target.left_text = finder.castView(view, 2131558655, "field 'left_text'");
    view = finder.findRequiredView(source, 2131558656, "field 'common_title_name'");
    target.common_title_name = finder.castView(view, 2131558656, "field 'common_title_name'");
    view = finder.findRequiredView(source, 2131559610, "field 'tv_current_balance'");
    target.tv_current_balance = finder.castView(view, 2131559610, "field 'tv_current_balance'");
    // This view is both stored and given a debouncing click listener; whenClick tells it apart
    // from the other click target by its id.
    view = finder.findRequiredView(source, 2131559615, "field 'tv_withdraw_btn' and method 'whenClick'");
    target.tv_withdraw_btn = finder.castView(view, 2131559615, "field 'tv_withdraw_btn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.whenClick(clicked);
        }
      });
    view = finder.findRequiredView(source, 2131559614, "field 'll_withdraw_btn'");
    target.ll_withdraw_btn = finder.castView(view, 2131559614, "field 'll_withdraw_btn'");
    // The list is treated as an AdapterView, so item clicks reach onItemClick with the raw
    // position, which the activity itself shifts by one.
    view = finder.findRequiredView(source, 2131559613, "field 'plv_list' and method 'onItemClick'");
    target.plv_list = finder.castView(view, 2131559613, "field 'plv_list'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> parent,
          android.view.View itemView,
          int position,
          long id
        ) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
    view = finder.findRequiredView(source, 2131558487, "field 'lv_status_view'");
    target.lv_status_view = finder.castView(view, 2131558487, "field 'lv_status_view'");
    view = finder.findRequiredView(source, 2131559612, "field 'll_no_any_record'");
    target.ll_no_any_record = finder.castView(view, 2131559612, "field 'll_no_any_record'");
    // This last view only gets a click listener and no field, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, 2131558654, "method 'whenClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.whenClick(clicked);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.left_text = null;
    target.common_title_name = null;
    target.tv_current_balance = null;
    target.tv_withdraw_btn = null;
    target.ll_withdraw_btn = null;
    target.plv_list = null;
    target.lv_status_view = null;
    target.ll_no_any_record = null;
  }
}
