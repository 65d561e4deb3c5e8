/*
 * Looks up each view of the pay screen by resource id inside the given source and stores it in the
 * matching package-visible field of a PayActivity, then sets those same fields back to null on
 * unbind. Each field is filled by the same two steps: find the view, then cast it to the field's
 * declared type. bind has to run before any of these fields is read. After unbind, every field
 * reads null again until bind runs once more.
 */
package com.calrevan.client.ui.face2face.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevan.client.R;

/**
 * The type parameter lets one binder serve PayActivity or any subclass of it, because it only
 * touches fields declared on PayActivity.
 */
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every one of the 25 lookups is required, so a layout that lacks any one of these ids fails the
   * whole bind. The quoted text names the field in the error the finder raises when a view is
   * missing or cannot be cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused by every lookup; only the cast result stored on target is kept.
    View view;
    // Lookup and cast stay a pair, with the same id and the same field text, so an error names the
    // field that actually failed.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'left_layout'");
    target.left_layout = finder.castView(view, R.id.left_layout, "field 'left_layout'");
    view = finder.findRequiredView(source, R.id.left_text, "field 'left_text'");
    target.left_text = finder.castView(view, R.id.left_text, "field 'left_text'");
    view = finder.findRequiredView(source, R.id.common_title_name, "field 'common_title_name'");
    target.common_title_name = finder.castView(view, R.id.common_title_name, "field 'common_title_name'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    view = finder.findRequiredView(source, R.id.rl_zhifubao, "field 'rl_zhifubao'");
    target.rl_zhifubao = finder.castView(view, R.id.rl_zhifubao, "field 'rl_zhifubao'");
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'rl_weixin'");
    target.rl_weixin = finder.castView(view, R.id.rl_weixin, "field 'rl_weixin'");
    view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down'");
    target.tv_count_down = finder.castView(view, R.id.tv_count_down, "field 'tv_count_down'");
    view = finder.findRequiredView(source, R.id.tv_call_me, "field 'tv_call_me'");
    target.tv_call_me = finder.castView(view, R.id.tv_call_me, "field 'tv_call_me'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tv_pay_money'");
    target.tv_pay_money = finder.castView(view, R.id.tv_pay_money, "field 'tv_pay_money'");
    view = finder.findRequiredView(source, R.id.lv_status_view, "field 'lv_status_view'");
    target.lv_status_view = finder.castView(view, R.id.lv_status_view, "field 'lv_status_view'");
    view = finder.findRequiredView(source, R.id.ll_pay_show, "field 'll_pay_show'");
    target.ll_pay_show = finder.castView(view, R.id.ll_pay_show, "field 'll_pay_show'");
    view = finder.findRequiredView(source, R.id.rl_remaining_money, "field 'rl_remaining_money'");
    target.rl_remaining_money = finder.castView(view, R.id.rl_remaining_money, "field 'rl_remaining_money'");
    view = finder.findRequiredView(source, R.id.tv_remaining_money, "field 'tv_remaining_money'");
    target.tv_remaining_money = finder.castView(view, R.id.tv_remaining_money, "field 'tv_remaining_money'");
    view = finder.findRequiredView(source, R.id.ll_kangda_need_pay_money, "field 'll_kangda_need_pay_money'");
    target.ll_kangda_need_pay_money = finder.castView(view, R.id.ll_kangda_need_pay_money, "field 'll_kangda_need_pay_money'");
    view = finder.findRequiredView(source, R.id.ll_alipay_need_pay_money, "field 'll_alipay_need_pay_money'");
    target.ll_alipay_need_pay_money = finder.castView(view, R.id.ll_alipay_need_pay_money, "field 'll_alipay_need_pay_money'");
    view = finder.findRequiredView(source, R.id.ll_weixinpay_need_pay_money, "field 'll_weixinpay_need_pay_money'");
    target.ll_weixinpay_need_pay_money = finder.castView(view, R.id.ll_weixinpay_need_pay_money, "field 'll_weixinpay_need_pay_money'");
    view = finder.findRequiredView(source, R.id.tv_kangda_need_pay_money, "field 'tv_kangda_need_pay_money'");
    target.tv_kangda_need_pay_money = finder.castView(view, R.id.tv_kangda_need_pay_money, "field 'tv_kangda_need_pay_money'");
    view = finder.findRequiredView(source, R.id.tv_alipay_need_pay_money, "field 'tv_alipay_need_pay_money'");
    target.tv_alipay_need_pay_money = finder.castView(view, R.id.tv_alipay_need_pay_money, "field 'tv_alipay_need_pay_money'");
    view = finder.findRequiredView(source, R.id.tv_weixinpay_need_pay_money, "field 'tv_weixinpay_need_pay_money'");
    target.tv_weixinpay_need_pay_money = finder.castView(view, R.id.tv_weixinpay_need_pay_money, "field 'tv_weixinpay_need_pay_money'");
    view = finder.findRequiredView(source, R.id.iv_remaining_money_select, "field 'iv_remaining_money_select'");
    target.iv_remaining_money_select = finder.castView(view, R.id.iv_remaining_money_select, "field 'iv_remaining_money_select'");
    view = finder.findRequiredView(source, R.id.iv_alipay_select, "field 'iv_alipay_select'");
    target.iv_alipay_select = finder.castView(view, R.id.iv_alipay_select, "field 'iv_alipay_select'");
    view = finder.findRequiredView(source, R.id.iv_weixinpay_select, "field 'iv_weixinpay_select'");
    target.iv_weixinpay_select = finder.castView(view, R.id.iv_weixinpay_select, "field 'iv_weixinpay_select'");
    view = finder.findRequiredView(source, R.id.rl_confirm_pay, "field 'rl_confirm_pay'");
    target.rl_confirm_pay = finder.castView(view, R.id.rl_confirm_pay, "field 'rl_confirm_pay'");
    // The last lookup; a new bound view needs a pair like this here and a matching null assignment
    // in unbind.
    view = finder.findRequiredView(source, R.id.tv_pay_total_money, "field 'tv_pay_total_money'");
    target.tv_pay_total_money = finder.castView(view, R.id.tv_pay_total_money, "field 'tv_pay_total_money'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so the activity drops its
   * view references. Keep this list in step with bind whenever a view is added or removed.
   */
  @Override public void unbind(T target) {
    target.left_layout = null;
    target.left_text = null;
    target.common_title_name = null;
    target.right_text = null;
    target.right_layout = null;
    target.rl_zhifubao = null;
    target.rl_weixin = null;
    target.tv_count_down = null;
    target.tv_call_me = null;
    target.tv_pay_money = null;
    target.lv_status_view = null;
    target.ll_pay_show = null;
    target.rl_remaining_money = null;
    target.tv_remaining_money = null;
    target.ll_kangda_need_pay_money = null;
    target.ll_alipay_need_pay_money = null;
    target.ll_weixinpay_need_pay_money = null;
    target.tv_kangda_need_pay_money = null;
    target.tv_alipay_need_pay_money = null;
    target.tv_weixinpay_need_pay_money = null;
    target.iv_remaining_money_select = null;
    target.iv_alipay_select = null;
    target.iv_weixinpay_select = null;
    target.rl_confirm_pay = null;
    target.tv_pay_total_money = null;
  }
}
