/*
 * ButterKnife view binder for the withdrawal detail activity. bind looks up each annotated view in
 * the source, casts it into the target's field, sends taps on the back row to target.back(), and
 * fills the target's string fields from resources. unbind clears only the view fields.
 */
package com.calrevan.client.ui.me.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevan.client.R;

/**
 * The target type is bounded by the activity class so the binder can assign its package-visible
 * fields directly.
 */
public class ArtificialWithdrawalsDetailActivity$$ViewBinder<T extends ArtificialWithdrawalsDetailActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description "field 'tv_back'" when the id is
    // absent from the source view tree, rather than returning null.
    view = finder.findRequiredView(source, R.id.back_textView, "field 'tv_back'");
    // castView casts to the type of the receiving field; a type mismatch is reported with the same
    // field description.
    target.tv_back = finder.castView(view, R.id.back_textView, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.title_textView, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.title_textView, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.lv_status, "field 'lv_status'");
    target.lv_status = finder.castView(view, R.id.lv_status, "field 'lv_status'");
    view = finder.findRequiredView(source, R.id.tv_actual_amount, "field 'tv_actual_amount'");
    target.tv_actual_amount = finder.castView(view, R.id.tv_actual_amount, "field 'tv_actual_amount'");
    view = finder.findRequiredView(source, R.id.tv_tradeway_name, "field 'tv_tradeway_name'");
    target.tv_tradeway_name = finder.castView(view, R.id.tv_tradeway_name, "field 'tv_tradeway_name'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_order_number = finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
    view = finder.findRequiredView(source, R.id.tv_account_type, "field 'tv_account_type'");
    target.tv_account_type = finder.castView(view, R.id.tv_account_type, "field 'tv_account_type'");
    view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tv_account_name'");
    target.tv_account_name = finder.castView(view, R.id.tv_account_name, "field 'tv_account_name'");
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'tv_complete_time'");
    target.tv_complete_time = finder.castView(view, R.id.tv_complete_time, "field 'tv_complete_time'");
    // The description names the method 'back' because this view is bound to a click handler, not
    // to a field.
    view = finder.findRequiredView(source, R.id.back_relativeLayout, "method 'back'");
    // DebouncingOnClickListener drops repeated taps that arrive before its previous click has been
    // released, so a quick double tap does not call back() twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    // The context comes from the source so the strings resolve against the same resources as the
    // bound views.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.str_detail = res.getString(R.string.str_detail);
    target.str_artificial_withdrawals = res.getString(R.string.str_artificial_withdrawals);
    target.str_origin_account_withdrawals = res.getString(R.string.str_origin_account_withdrawals);
    target.str_zfb = res.getString(R.string.str_zfb);
    target.str_wx = res.getString(R.string.str_wx);
    target.str_bank_cark = res.getString(R.string.str_bank_cark);
  }

  /**
   * Only the view references are set to null. The string fields and the click listener attached to
   * the back row are left in place.
   */
  @Override public void unbind(T target) {
    target.tv_back = null;
    target.tv_title = null;
    target.lv_status = null;
    target.tv_actual_amount = null;
    target.tv_tradeway_name = null;
    target.tv_order_number = null;
    target.tv_account_type = null;
    target.tv_account_name = null;
    target.tv_complete_time = null;
  }
}
