/*
 * Copies each required view out of a layout into the matching field of a PayStateFragment, and
 * later clears those fields again. bind looks up each view by its numeric id through the Finder,
 * which fails if the view is absent. It then casts the view to the declared type of the target
 * field. unbind sets the same 35 fields back to null. The fragment calls ButterKnife.bind in
 * onCreateView, which reaches this binder. The fields are written directly, so they must be
 * visible inside this package.
 */
package com.calrevan.client.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * The type bound T lets bind and unbind write the fragment's package-private view fields directly,
 * with no cast of the target object itself.
 */
public class PayStateFragment$$ViewBinder<T extends PayStateFragment> implements ViewBinder<T> {
    /**
     * source is the object the Finder searches, here the inflated root view. Each pair of lines
     * looks a view up and then narrows it to the field's type. A layout that lacks any one id, or
     * holds a view of the wrong class there, makes binding throw at that line instead of leaving a
     * null field. The quoted description only feeds the Finder's error message.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
      // Reused for every lookup; it only carries each found view to the castView call that
      // follows.
      View view;
      // The title bar views come first. Each lookup is independent, but a failure stops binding at
      // the first missing view, so fields later in the sequence stay unset.
      view = finder.findRequiredView(source, 2131558655, "field 'left_text'");
      target.left_text = finder.castView(view, 2131558655, "field 'left_text'");
      view = finder.findRequiredView(source, 2131558654, "field 'left_layout'");
      target.left_layout = finder.castView(view, 2131558654, "field 'left_layout'");
      view = finder.findRequiredView(source, 2131558656, "field 'common_title_name'");
      target.common_title_name = finder.castView(view, 2131558656, "field 'common_title_name'");
      view = finder.findRequiredView(source, 2131558766, "field 'right_text'");
      target.right_text = finder.castView(view, 2131558766, "field 'right_text'");
      view = finder.findRequiredView(source, 2131558765, "field 'right_layout'");
      target.right_layout = finder.castView(view, 2131558765, "field 'right_layout'");
      view = finder.findRequiredView(source, 2131558755, "field 'iv_hint_img'");
      target.iv_hint_img = finder.castView(view, 2131558755, "field 'iv_hint_img'");
      view = finder.findRequiredView(source, 2131558756, "field 'iv_hint_title'");
      target.iv_hint_title = finder.castView(view, 2131558756, "field 'iv_hint_title'");
      view = finder.findRequiredView(source, 2131558757, "field 'iv_hint_txt'");
      target.iv_hint_txt = finder.castView(view, 2131558757, "field 'iv_hint_txt'");
      view = finder.findRequiredView(source, 2131558754, "field 'vs_order_status_bar_hint'");
      target.vs_order_status_bar_hint = finder.castView(view, 2131558754, "field 'vs_order_status_bar_hint'");
      view = finder.findRequiredView(source, 2131558915, "field 'iv_doctor_avatar'");
      target.iv_doctor_avatar = finder.castView(view, 2131558915, "field 'iv_doctor_avatar'");
      // tv_doctor_name, tv_doctor_department and tv_doctor_title are bound here to the page's
      // doctor card. The fragment reassigns all three to views of its preview popup when that
      // popup opens, so what they reference afterwards depends on that path.
      view = finder.findRequiredView(source, 2131558605, "field 'tv_doctor_name'");
      target.tv_doctor_name = finder.castView(view, 2131558605, "field 'tv_doctor_name'");
      view = finder.findRequiredView(source, 2131558608, "field 'tv_doctor_department'");
      target.tv_doctor_department = finder.castView(view, 2131558608, "field 'tv_doctor_department'");
      view = finder.findRequiredView(source, 2131558609, "field 'tv_doctor_title'");
      target.tv_doctor_title = finder.castView(view, 2131558609, "field 'tv_doctor_title'");
      view = finder.findRequiredView(source, 2131559110, "field 'tv_face2face_time'");
      target.tv_face2face_time = finder.castView(view, 2131559110, "field 'tv_face2face_time'");
      view = finder.findRequiredView(source, 2131559114, "field 'tv_hospital_address'");
      target.tv_hospital_address = finder.castView(view, 2131559114, "field 'tv_hospital_address'");
      view = finder.findRequiredView(source, 2131559111, "field 'rl_doctor_address'");
      target.rl_doctor_address = finder.castView(view, 2131559111, "field 'rl_doctor_address'");
      view = finder.findRequiredView(source, 2131559118, "field 'tv_registration_type'");
      target.tv_registration_type = finder.castView(view, 2131559118, "field 'tv_registration_type'");
      view = finder.findRequiredView(source, 2131559119, "field 'tv_registration_hint_other_line'");
      target.tv_registration_hint_other_line = finder.castView(view, 2131559119, "field 'tv_registration_hint_other_line'");
      view = finder.findRequiredView(source, 2131559115, "field 'rl_registration_bar'");
      target.rl_registration_bar = finder.castView(view, 2131559115, "field 'rl_registration_bar'");
      view = finder.findRequiredView(source, 2131559153, "field 'tv_appointmenter_name'");
      target.tv_appointmenter_name = finder.castView(view, 2131559153, "field 'tv_appointmenter_name'");
      view = finder.findRequiredView(source, 2131559154, "field 'tv_appointmenter_moblie'");
      target.tv_appointmenter_moblie = finder.castView(view, 2131559154, "field 'tv_appointmenter_moblie'");
      view = finder.findRequiredView(source, 2131559052, "field 'tv_clinic_price_hint'");
      target.tv_clinic_price_hint = finder.castView(view, 2131559052, "field 'tv_clinic_price_hint'");
      view = finder.findRequiredView(source, 2131559053, "field 'tv_clinic_price'");
      target.tv_clinic_price = finder.castView(view, 2131559053, "field 'tv_clinic_price'");
      view = finder.findRequiredView(source, 2131559089, "field 'tv_total_prices'");
      target.tv_total_prices = finder.castView(view, 2131559089, "field 'tv_total_prices'");
      view = finder.findRequiredView(source, 2131559084, "field 'll_price_bar'");
      target.ll_price_bar = finder.castView(view, 2131559084, "field 'll_price_bar'");
      view = finder.findRequiredView(source, 2131559086, "field 'rl_discountInfo'");
      target.rl_discountInfo = finder.castView(view, 2131559086, "field 'rl_discountInfo'");
      view = finder.findRequiredView(source, 2131559087, "field 'tv_clinic_discount_name'");
      target.tv_clinic_discount_name = finder.castView(view, 2131559087, "field 'tv_clinic_discount_name'");
      view = finder.findRequiredView(source, 2131559088, "field 'tv_clinic_discount_money'");
      target.tv_clinic_discount_money = finder.castView(view, 2131559088, "field 'tv_clinic_discount_money'");
      view = finder.findRequiredView(source, 2131559091, "field 'tv_resend_face2face'");
      target.tv_resend_face2face = finder.castView(view, 2131559091, "field 'tv_resend_face2face'");
      view = finder.findRequiredView(source, 2131559092, "field 'tv_change_doctor'");
      target.tv_change_doctor = finder.castView(view, 2131559092, "field 'tv_change_doctor'");
      view = finder.findRequiredView(source, 2131559090, "field 'll_double_btn'");
      target.ll_double_btn = finder.castView(view, 2131559090, "field 'll_double_btn'");
      view = finder.findRequiredView(source, 2131559094, "field 'tv_button_hint'");
      target.tv_button_hint = finder.castView(view, 2131559094, "field 'tv_button_hint'");
      view = finder.findRequiredView(source, 2131559095, "field 'tv_appoint_prediagnose'");
      target.tv_appoint_prediagnose = finder.castView(view, 2131559095, "field 'tv_appoint_prediagnose'");
      view = finder.findRequiredView(source, 2131559093, "field 'll_single_btn'");
      target.ll_single_btn = finder.castView(view, 2131559093, "field 'll_single_btn'");
      // Bound last, although the fragment uses it first: onCreateView calls showLoading on it
      // right after binding returns.
      view = finder.findRequiredView(source, 2131558487, "field 'lv_status_view'");
      target.lv_status_view = finder.castView(view, 2131558487, "field 'lv_status_view'");
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the fragment drops its
     * references to the old view hierarchy. Code that touches any of these fields after unbind
     * gets null.
     */
    @Override public void unbind(T target) {
      target.left_text = null;
      target.left_layout = null;
      target.common_title_name = null;
      target.right_text = null;
      target.right_layout = null;
      target.iv_hint_img = null;
      target.iv_hint_title = null;
      target.iv_hint_txt = null;
      target.vs_order_status_bar_hint = null;
      target.iv_doctor_avatar = null;
      target.tv_doctor_name = null;
      target.tv_doctor_department = null;
      target.tv_doctor_title = null;
      target.tv_face2face_time = null;
      target.tv_hospital_address = null;
      target.rl_doctor_address = null;
      target.tv_registration_type = null;
      target.tv_registration_hint_other_line = null;
      target.rl_registration_bar = null;
      target.tv_appointmenter_name = null;
      target.tv_appointmenter_moblie = null;
      target.tv_clinic_price_hint = null;
      target.tv_clinic_price = null;
      target.tv_total_prices = null;
      target.ll_price_bar = null;
      target.rl_discountInfo = null;
      target.tv_clinic_discount_name = null;
      target.tv_clinic_discount_money = null;
      target.tv_resend_face2face = null;
      target.tv_change_doctor = null;
      target.ll_double_btn = null;
      target.tv_button_hint = null;
      target.tv_appoint_prediagnose = null;
      target.ll_single_btn = null;
      target.lv_status_view = null;
    }
  }
