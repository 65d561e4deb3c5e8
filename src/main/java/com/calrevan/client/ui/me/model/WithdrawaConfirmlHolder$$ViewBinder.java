/*
 * ButterKnife view binder for WithdrawaConfirmlHolder. bind finds each required view in the source
 * by id, casts it to the type of the matching holder field and stores it, so the source must
 * contain all five ids. unbind nulls those fields again, so the holder stops holding the views.
 */
package com.calrevan.client.ui.me.model;

import android.view.View;

import com.calrevan.client.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class WithdrawaConfirmlHolder$$ViewBinder<T extends WithdrawaConfirmlHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the message names the field.
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tv_line'");
    target.tv_line = finder.castView(view, R.id.tv_line, "field 'tv_line'");
    // castView here must produce an ImageView, and the cast fails with this message if the view in
    // the layout is another type.
    view = finder.findRequiredView(source, R.id.iv_payment_platform_icon, "field 'iv_payment_platform_icon'");
    target.iv_payment_platform_icon = finder.castView(view, R.id.iv_payment_platform_icon, "field 'iv_payment_platform_icon'");
    view = finder.findRequiredView(source, R.id.tv_payment_platform_name, "field 'tv_payment_platform_name'");
    target.tv_payment_platform_name = finder.castView(view, R.id.tv_payment_platform_name, "field 'tv_payment_platform_name'");
    view = finder.findRequiredView(source, R.id.tv_account_info, "field 'tv_account_info'");
    target.tv_account_info = finder.castView(view, R.id.tv_account_info, "field 'tv_account_info'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
  }

  /**
   * Nulls every field that bind set.
   */
  @Override public void unbind(T target) {
    target.tv_line = null;
    target.iv_payment_platform_icon = null;
    target.tv_payment_platform_name = null;
    target.tv_account_info = null;
    target.tv_money = null;
  }
}
