/*
 * Binds six withdrawal screen fields to required views and attaches listeners: the amount input
 * gets a text watcher and a touch listener, the send button gets a click listener, and one more
 * view is found only to take a click listener; all listeners are built with this binder and the
 * target. Unbind clears the six view fields.
 */
package com.calrevan.client.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class WithdrawalActivity$$ViewBinder<T extends WithdrawalActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558655, "field 'left_text'");
    target.left_text = finder.castView(view, 2131558655, "field 'left_text'");
    view = finder.findRequiredView(source, 2131558656, "field 'common_title_name'");
    target.common_title_name = finder.castView(view, 2131558656, "field 'common_title_name'");
    view = finder.findRequiredView(source, 2131558487, "field 'lv_status_view'");
    target.lv_status_view = finder.castView(view, 2131558487, "field 'lv_status_view'");
    view = finder.findRequiredView(source, 2131560189, "field 'tv_can_be_withdrawal_amount'");
    target.tv_can_be_withdrawal_amount = finder.castView(view, 2131560189, "field 'tv_can_be_withdrawal_amount'");
    view = finder.findRequiredView(source, 2131560190, "field 'et_withdrawal_amount', method 'whenTextChanged', and method 'whenTouch'");
    target.et_withdrawal_amount = finder.castView(view, 2131560190, "field 'et_withdrawal_amount'");
    ((TextView) view).addTextChangedListener(new WithdrawalAmountWatcher(this, target));
    view.setOnTouchListener(new RecorderHandlerCallback(this, target));
    view = finder.findRequiredView(source, 2131559932, "field 'tv_send_btn' and method 'onClick'");
    target.tv_send_btn = finder.castView(view, 2131559932, "field 'tv_send_btn'");
    view.setOnClickListener(
      new WithdrawalSendClickListener(this, target));
    // No field keeps this view; it is found only to attach a click listener.
    view = finder.findRequiredView(source, 2131558654, "method 'onClick'");
    view.setOnClickListener(
      new PlayerListener(this, target));
  }

  @Override public void unbind(T target) {
    target.left_text = null;
    target.common_title_name = null;
    target.lv_status_view = null;
    target.tv_can_be_withdrawal_amount = null;
    target.et_withdrawal_amount = null;
    target.tv_send_btn = null;
  }
}
