/*
 * ButterKnife view binder for MyBalanceHolder. bind looks up each required view by id in the
 * source, casts it to the field's type and assigns it to the holder's public field. unbind sets
 * the same five fields back to null.
 */
package com.calrevan.client.ui.me.model;

import android.view.View;

import com.calrevan.client.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MyBalanceHolder$$ViewBinder<T extends MyBalanceHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the message names the
    // field.
    view = finder.findRequiredView(source, R.id.tv_record_name, "field 'tv_record_name'");
    // castView fails with the given message if the found view is not the field's type.
    target.tv_record_name = finder.castView(view, R.id.tv_record_name, "field 'tv_record_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = finder.findRequiredView(source, R.id.tv_audit_failure, "field 'tv_audit_failure'");
    target.tv_audit_failure = finder.castView(view, R.id.tv_audit_failure, "field 'tv_audit_failure'");
    view = finder.findRequiredView(source, R.id.ll_sum, "field 'll_sum'");
    target.ll_sum = finder.castView(view, R.id.ll_sum, "field 'll_sum'");
  }

  /**
   * Clearing the fields means the holder no longer references the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_record_name = null;
    target.tv_time = null;
    target.tv_sum = null;
    target.tv_audit_failure = null;
    target.ll_sum = null;
  }
}
