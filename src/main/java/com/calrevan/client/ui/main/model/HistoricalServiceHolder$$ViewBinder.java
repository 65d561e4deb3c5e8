/*
 * Fills the public view fields of a HistoricalServiceHolder from a row view and nulls them again
 * on unbind. Each field is found by an integer id and then cast to the field's declared type. The
 * ids here are integer literals, while the holder's annotations use R.id names, so they must agree
 * whenever the resources change.
 */
package com.calrevan.client.ui.main.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevan.client.views.FanshapedProgress;

public class HistoricalServiceHolder$$ViewBinder<T extends HistoricalServiceHolder> implements ViewBinder<T> {
  /**
   * Each lookup is independent, so the order of these pairs does not matter, but every id must
   * exist in the source or binding stops with an error naming that field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131560041, "field 'tv_header_divider'");
    target.tv_header_divider = finder.castView(view, 2131560041, "field 'tv_header_divider'");
    view = finder.findRequiredView(source, 2131560043, "field 'iv_order_type_icon'");
    target.iv_order_type_icon = finder.castView(view, 2131560043, "field 'iv_order_type_icon'");
    view = finder.findRequiredView(source, 2131560044, "field 'tv_order_type_txt'");
    target.tv_order_type_txt = finder.castView(view, 2131560044, "field 'tv_order_type_txt'");
    view = finder.findRequiredView(source, 2131560046, "field 'tv_order_state'");
    target.tv_order_state = finder.castView(view, 2131560046, "field 'tv_order_state'");
    view = finder.findRequiredView(source, 2131560049, "field 'iv_main_icon'");
    target.iv_main_icon = finder.castView(view, 2131560049, "field 'iv_main_icon'");
    // castView converts to the field's type, here the custom FanshapedProgress, so the view with
    // this id must be that class or a subclass.
    view = finder.findRequiredView(source, 2131559163, "field 'cdp_count_down_progress'");
    target.cdp_count_down_progress = finder.castView(view, 2131559163, "field 'cdp_count_down_progress'");
    view = finder.findRequiredView(source, 2131560050, "field 'tv_unread_number'");
    target.tv_unread_number = finder.castView(view, 2131560050, "field 'tv_unread_number'");
    view = finder.findRequiredView(source, 2131560051, "field 'tv_unread_point'");
    target.tv_unread_point = finder.castView(view, 2131560051, "field 'tv_unread_point'");
    view = finder.findRequiredView(source, 2131560052, "field 'tv_main_text'");
    target.tv_main_text = finder.castView(view, 2131560052, "field 'tv_main_text'");
    // This field is a LinearLayout, unlike the text and image fields around it.
    view = finder.findRequiredView(source, 2131560055, "field 'll_doctor_info'");
    target.ll_doctor_info = finder.castView(view, 2131560055, "field 'll_doctor_info'");
    view = finder.findRequiredView(source, 2131558608, "field 'tv_doctor_department'");
    target.tv_doctor_department = finder.castView(view, 2131558608, "field 'tv_doctor_department'");
    view = finder.findRequiredView(source, 2131558609, "field 'tv_doctor_title'");
    target.tv_doctor_title = finder.castView(view, 2131558609, "field 'tv_doctor_title'");
    view = finder.findRequiredView(source, 2131560056, "field 'tv_last_msg_time'");
    target.tv_last_msg_time = finder.castView(view, 2131560056, "field 'tv_last_msg_time'");
    view = finder.findRequiredView(source, 2131560053, "field 'tv_hint_text'");
    target.tv_hint_text = finder.castView(view, 2131560053, "field 'tv_hint_text'");
    view = finder.findRequiredView(source, 2131560054, "field 'tv_diagnose_object'");
    target.tv_diagnose_object = finder.castView(view, 2131560054, "field 'tv_diagnose_object'");
    // tv_order_id is bound last even though its id lies among the header ids; only the id-to-field
    // pairing matters.
    view = finder.findRequiredView(source, 2131560045, "field 'tv_order_id'");
    target.tv_order_id = finder.castView(view, 2131560045, "field 'tv_order_id'");
  }

  /**
   * All sixteen fields bound above are cleared here, so the holder keeps no view references after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.tv_header_divider = null;
    target.iv_order_type_icon = null;
    target.tv_order_type_txt = null;
    target.tv_order_state = null;
    target.iv_main_icon = null;
    target.cdp_count_down_progress = null;
    target.tv_unread_number = null;
    target.tv_unread_point = null;
    target.tv_main_text = null;
    target.ll_doctor_info = null;
    target.tv_doctor_department = null;
    target.tv_doctor_title = null;
    target.tv_last_msg_time = null;
    target.tv_hint_text = null;
    target.tv_diagnose_object = null;
    target.tv_order_id = null;
  }
}
