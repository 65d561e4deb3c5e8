/*
 * Binds the three text views and the confirm button of a WhiteDayFragment from a source view, and
 * clears those text fields again on unbind. bind looks up each required view by id, casts it into
 * the target's field and attaches a WhiteDayConfirmClickListener to the button. unbind nulls only
 * the text fields, so the button keeps its listener.
 */
package com.calrevan.client.ui.main.fragment;

import com.calrevan.client.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class WhiteDayFragment$$ViewBinder<T extends WhiteDayFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // In ButterKnife a required lookup throws if the id is missing, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_body2, "field 'tv_body2'");
    target.tv_body2 = finder.castView(view, R.id.tv_body2, "field 'tv_body2'");
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.tv_body1, "field 'tv_body1'");
    target.tv_body1 = finder.castView(view, R.id.tv_body1, "field 'tv_body1'");
    // The button is not stored in a field; the description names sendConfirm as its click handler.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'sendConfirm'");
    view.setOnClickListener(
      new WhiteDayConfirmClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.tv_body2 = null;
    target.tv_head = null;
    target.tv_body1 = null;
  }
}
