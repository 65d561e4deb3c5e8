/*
 * Connects Face2FaceCancelOrderActivity to its layout. bind looks up each required view in the
 * source, casts it into the matching field, and attaches click listeners to the submit button and
 * the back area. unbind later clears the same eight fields.
 */
package com.calrevan.client.ui.face2face.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevan.client.R;

/**
 * ButterKnife 生成的视图绑定类，为 Face2FaceCancelOrderActivity 注入控件和点击事件。
 */
public class Face2FaceCancelOrderActivity$$ViewBinder<T extends Face2FaceCancelOrderActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, and the description
   * string names the field or method in that error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_text, "field 'left_text'");
    target.left_text = finder.castView(view, R.id.left_text, "field 'left_text'");
    view = finder.findRequiredView(source, R.id.common_title_name, "field 'common_title_name'");
    target.common_title_name = finder.castView(view, R.id.common_title_name, "field 'common_title_name'");
    view = finder.findRequiredView(source, R.id.lv_status_view, "field 'lv_status_view'");
    target.lv_status_view = finder.castView(view, R.id.lv_status_view, "field 'lv_status_view'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = finder.castView(view, R.id.sv_content, "field 'sv_content'");
    view = finder.findRequiredView(source, R.id.lv_cancel_reason, "field 'lv_cancel_reason'");
    target.lv_cancel_reason = finder.castView(view, R.id.lv_cancel_reason, "field 'lv_cancel_reason'");
    view = finder.findRequiredView(source, R.id.lv_cancle_rule, "field 'lv_cancle_rule'");
    target.lv_cancle_rule = finder.castView(view, R.id.lv_cancle_rule, "field 'lv_cancle_rule'");
    view = finder.findRequiredView(source, R.id.et_cancel_input, "field 'et_cancel_input'");
    target.et_cancel_input = finder.castView(view, R.id.et_cancel_input, "field 'et_cancel_input'");
    // The submit button is both stored in a field and given a listener, so its description
    // mentions the field and whenClick.
    view = finder.findRequiredView(source, R.id.btn_cancel_submit, "field 'btn_cancel_submit' and method 'whenClick'");
    target.btn_cancel_submit = finder.castView(view, R.id.btn_cancel_submit, "field 'btn_cancel_submit'");
    view.setOnClickListener(
      new CancelSubmitClickListener(this, target)
    );
    // The back area gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlyt_layout_left_btn, "method 'whenClick'");
    view.setOnClickListener(
      new BackClickListener(this, target)
    );
  }

  /**
   * Only fields are nulled here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.left_text = null;
    target.common_title_name = null;
    target.lv_status_view = null;
    target.sv_content = null;
    target.lv_cancel_reason = null;
    target.lv_cancle_rule = null;
    target.et_cancel_input = null;
    target.btn_cancel_submit = null;
  }
}
