/*
 * Binds a GoHealthyActivity's web view, status view and two title text views from its view source,
 * failing if any is missing. It puts a close listener on left_layout without keeping that layout
 * in a field. unbind clears the four stored fields.
 */
package com.calrevan.client.ui.forum.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevan.client.R;

public class GoHealthyActivity$$ViewBinder<T extends GoHealthyActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onCloseBtnClick'");
    view.setOnClickListener(
      new GoHealthyCloseClickListener(this, target));
  }

  /**
   * Clears only the view fields; the listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.lv_status_view = null;
    target.commonText = null;
    target.leftText = null;
  }
}
