/*
 * Connects PayDetailActivity's view fields, its back click handler and its title string to an
 * inflated layout. bind must run before the fields are used and unbind after they are no longer
 * needed; the ids are passed as raw integers.
 */
package com.calrevan.client.ui.me.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PayDetailActivity$$ViewBinder<T extends PayDetailActivity> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view has the id, and the field label is used in that error
    // message.
    view = finder.findRequiredView(source, 2131558655, "field 'tv_back'");
    target.tv_back = finder.castView(view, 2131558655, "field 'tv_back'");
    view = finder.findRequiredView(source, 2131558656, "field 'tv_title'");
    target.tv_title = finder.castView(view, 2131558656, "field 'tv_title'");
    view = finder.findRequiredView(source, 2131558643, "field 'lv_status'");
    target.lv_status = finder.castView(view, 2131558643, "field 'lv_status'");
    view = finder.findRequiredView(source, 2131558869, "field 'iv_head'");
    target.iv_head = finder.castView(view, 2131558869, "field 'iv_head'");
    view = finder.findRequiredView(source, 2131559616, "field 'tv_record_name'");
    target.tv_record_name = finder.castView(view, 2131559616, "field 'tv_record_name'");
    view = finder.findRequiredView(source, 2131559793, "field 'tv_business_id'");
    target.tv_business_id = finder.castView(view, 2131559793, "field 'tv_business_id'");
    view = finder.findRequiredView(source, 2131558637, "field 'tv_actual_amount'");
    target.tv_actual_amount = finder.castView(view, 2131558637, "field 'tv_actual_amount'");
    view = finder.findRequiredView(source, 2131558639, "field 'tv_order_number'");
    target.tv_order_number = finder.castView(view, 2131558639, "field 'tv_order_number'");
    // This view has no field; it only receives a listener built from this binder and the target.
    view = finder.findRequiredView(source, 2131558654, "method 'back'");
    view.setOnClickListener(
      new BackClickListener(
      this,
      target
      )
    );
    Resources res = finder.getContext(source).getResources();
    // The string is read from resources once per bind.
    target.str_pay_detail = res.getString(2131165610);
  }

  /**
   * Only view fields are cleared; str_pay_detail and the click listener are left as they are.
   */
  @Override public void unbind(T target) {
    target.tv_back = null;
    target.tv_title = null;
    target.lv_status = null;
    target.iv_head = null;
    target.tv_record_name = null;
    target.tv_business_id = null;
    target.tv_actual_amount = null;
    target.tv_order_number = null;
  }
}
