/*
 * Binds an IbabyWebViewActivity's web view, status view, two title text views and left_layout from
 * its view source. Every lookup is required, and left_layout gets a close listener. Unlike a
 * layout that only gets a listener, left_layout is also kept in the leftLayout field, so unbind
 * clears five fields.
 */
package com.calrevan.client.ui.forum.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevan.client.R;

public class IbabyWebViewActivity$$ViewBinder<T extends IbabyWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.lv_status_view, "field 'lv_status_view'");
    target.lv_status_view = finder.castView(view, R.id.lv_status_view, "field 'lv_status_view'");
    view = finder.findRequiredView(source, R.id.common_title_name, "field 'commonText'");
    target.commonText = finder.castView(view, R.id.common_title_name, "field 'commonText'");
    view = finder.findRequiredView(source, R.id.left_text, "field 'leftText'");
    target.leftText = finder.castView(view, R.id.left_text, "field 'leftText'");
    // One view fills the leftLayout field and carries the click listener; the description string
    // names both for error messages.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'leftLayout' and method 'onCloseBtnClick'");
    target.leftLayout = finder.castView(view, R.id.left_layout, "field 'leftLayout'");
    view.setOnClickListener(
      new IbabyCloseClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.lv_status_view = null;
    target.commonText = null;
    target.leftText = null;
    target.leftLayout = null;
  }
}
