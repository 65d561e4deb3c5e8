/*
 * Binds the refund detail screen's fields to views found in source, attaches two click listeners,
 * and copies nine string resources into the target; unbind clears the view fields again. Each
 * lookup uses findRequiredView, so a layout without one of these ids makes binding fail instead of
 * leaving a null field, and the quoted text names the field or method in that failure message.
 * Only view fields are cleared on unbind; the string fields keep their values.
 */
package com.calrevan.client.ui.me.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RefundDetailActivity$$ViewBinder<T extends RefundDetailActivity> implements ViewBinder<T> {
  /**
   * Each view is looked up by id, cast to the field's declared type and assigned; the single view
   * variable is reused for every lookup.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558489, "field 'll_content'");
    target.ll_content = finder.castView(view, 2131558489, "field 'll_content'");
    view = finder.findRequiredView(source, 2131558655, "field 'tv_back'");
    target.tv_back = finder.castView(view, 2131558655, "field 'tv_back'");
    view = finder.findRequiredView(source, 2131558656, "field 'tv_title'");
    target.tv_title = finder.castView(view, 2131558656, "field 'tv_title'");
    view = finder.findRequiredView(source, 2131558809, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, 2131558809, "field 'rl_bottom'");
    view = finder.findRequiredView(source, 2131558643, "field 'lv_status'");
    target.lv_status = finder.castView(view, 2131558643, "field 'lv_status'");
    view = finder.findRequiredView(source, 2131558869, "field 'iv_head'");
    target.iv_head = finder.castView(view, 2131558869, "field 'iv_head'");
    view = finder.findRequiredView(source, 2131559616, "field 'tv_record_name'");
    target.tv_record_name = finder.castView(view, 2131559616, "field 'tv_record_name'");
    view = finder.findRequiredView(source, 2131558639, "field 'tv_order_number'");
    target.tv_order_number = finder.castView(view, 2131558639, "field 'tv_order_number'");
    view = finder.findRequiredView(source, 2131558637, "field 'tv_actual_amount'");
    target.tv_actual_amount = finder.castView(view, 2131558637, "field 'tv_actual_amount'");
    view = finder.findRequiredView(source, 2131558638, "field 'tv_tradeway_name'");
    target.tv_tradeway_name = finder.castView(view, 2131558638, "field 'tv_tradeway_name'");
    view = finder.findRequiredView(source, 2131559793, "field 'tv_business_id'");
    target.tv_business_id = finder.castView(view, 2131559793, "field 'tv_business_id'");
    // This view has no field; it is looked up only to take a click listener, which is built with
    // this binder and the target.
    view = finder.findRequiredView(source, 2131558654, "method 'back'");
    view.setOnClickListener(
      new RefundDetailBackListener(this, target));
    view = finder.findRequiredView(source, 2131559958, "method 'callCustom'");
    view.setOnClickListener(
      new RefundDetailCallCustomListener(this, target));
    // Strings come from the resources of the context behind source and are read after all views
    // are bound.
    Resources res = finder.getContext(source).getResources();
    target.strBack = res.getString(2131165743);
    target.str_custom_number = res.getString(2131165354);
    target.str_refund_detail = res.getString(2131165688);
    target.str_apply_refund = res.getString(2131165263);
    target.str_auto_refund_complete = res.getString(2131165278);
    target.str_refund_audit = res.getString(2131165686);
    target.str_refund_complete = res.getString(2131165687);
    target.str_refund_not_pass = res.getString(2131165689);
    target.str_expect_time = res.getString(2131165409);
  }

  /**
   * Clears only the eleven view fields set in bind, so the target holds no views afterward.
   */
  @Override public void unbind(T target) {
    target.ll_content = null;
    target.tv_back = null;
    target.tv_title = null;
    target.rl_bottom = null;
    target.lv_status = null;
    target.iv_head = null;
    target.tv_record_name = null;
    target.tv_order_number = null;
    target.tv_actual_amount = null;
    target.tv_tradeway_name = null;
    target.tv_business_id = null;
  }
}
