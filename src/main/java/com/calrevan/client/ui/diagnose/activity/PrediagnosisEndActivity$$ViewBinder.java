/*
 * Connects each view field of PrediagnosisEndActivity to its view in the inflated layout, and
 * clears those fields again, under ButterKnife's ViewBinder contract. bind walks a fixed list of
 * numeric view ids. For each id it finds the view in the source through the Finder, casts it to
 * the matching field's type and writes it straight into the target. unbind sets the same fields
 * back to null. The activity reaches this class through ButterKnife.bind(this) in onCreate and
 * ButterKnife.unbind(this) in onDestroy, so bind must run after setContentView and nothing may
 * read these fields after unbind.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * T is the activity or a subclass of it. Every field is assigned directly by this class, so none
 * of the bound fields in the activity can be made private without breaking it.
 */
public class PrediagnosisEndActivity$$ViewBinder<T extends com.calrevan.client.ui.diagnose.activity.PrediagnosisEndActivity> implements ViewBinder<T> {
  /**
   * Called once the content view exists, with the activity itself as the source when bound from an
   * activity. Every pair of lines below repeats one pattern, and the single local view is reused
   * for each lookup.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is not in the
    // layout. A view removed from the layout therefore breaks the whole bind call, not just this
    // one field. The quoted description is used only in that error text.
    view = finder.findRequiredView(source, 2131558654, "field 'leftBtn'");
    // castView casts to the declared type of leftBtn through generic inference. If the layout
    // holds a different widget type at this id, it throws with the same description instead of
    // assigning.
    target.leftBtn = finder.castView(view, 2131558654, "field 'leftBtn'");
    view = finder.findRequiredView(source, 2131558655, "field 'left_text'");
    target.left_text = finder.castView(view, 2131558655, "field 'left_text'");
    view = finder.findRequiredView(source, 2131558765, "field 'right_layout'");
    target.right_layout = finder.castView(view, 2131558765, "field 'right_layout'");
    view = finder.findRequiredView(source, 2131558766, "field 'right_text'");
    target.right_text = finder.castView(view, 2131558766, "field 'right_text'");
    view = finder.findRequiredView(source, 2131558656, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, 2131558656, "field 'tvHeadTitle'");
    // Fields are bound in the order the activity declares them, not in id order. When editing,
    // keep each id paired with its own field name in both lines of the pair.
    view = finder.findRequiredView(source, 2131558504, "field 'rl_content'");
    target.rl_content = finder.castView(view, 2131558504, "field 'rl_content'");
    view = finder.findRequiredView(source, 2131558505, "field 'lv_more_tool'");
    target.lv_more_tool = finder.castView(view, 2131558505, "field 'lv_more_tool'");
    // listviewStatusView is an app-specific type, and castView treats it the same way: the layout
    // must hold that class, or a subclass, at this id.
    view = finder.findRequiredView(source, 2131558487, "field 'listviewStatusView'");
    target.listviewStatusView = finder.castView(view, 2131558487, "field 'listviewStatusView'");
    view = finder.findRequiredView(source, 2131558514, "field 'll_refund'");
    target.ll_refund = finder.castView(view, 2131558514, "field 'll_refund'");
    view = finder.findRequiredView(source, 2131558515, "field 'iv_refund_status'");
    target.iv_refund_status = finder.castView(view, 2131558515, "field 'iv_refund_status'");
    view = finder.findRequiredView(source, 2131558517, "field 'tv_refund_status'");
    target.tv_refund_status = finder.castView(view, 2131558517, "field 'tv_refund_status'");
    view = finder.findRequiredView(source, 2131558518, "field 'tv_refund_status_content'");
    target.tv_refund_status_content = finder.castView(view, 2131558518, "field 'tv_refund_status_content'");
    view = finder.findRequiredView(source, 2131559037, "field 'll_doctor_info'");
    target.ll_doctor_info = finder.castView(view, 2131559037, "field 'll_doctor_info'");
    view = finder.findRequiredView(source, 2131558604, "field 'iv_doctor_portrait'");
    target.iv_doctor_portrait = finder.castView(view, 2131558604, "field 'iv_doctor_portrait'");
    view = finder.findRequiredView(source, 2131558885, "field 'iv_play_btn'");
    target.iv_play_btn = finder.castView(view, 2131558885, "field 'iv_play_btn'");
    view = finder.findRequiredView(source, 2131558993, "field 'tv_city'");
    target.tv_city = finder.castView(view, 2131558993, "field 'tv_city'");
    view = finder.findRequiredView(source, 2131559038, "field 'iv_location_mark'");
    target.iv_location_mark = finder.castView(view, 2131559038, "field 'iv_location_mark'");
    view = finder.findRequiredView(source, 2131558871, "field 'tv_hospital'");
    target.tv_hospital = finder.castView(view, 2131558871, "field 'tv_hospital'");
    view = finder.findRequiredView(source, 2131559889, "field 'tv_face_to_face_btn'");
    target.tv_face_to_face_btn = finder.castView(view, 2131559889, "field 'tv_face_to_face_btn'");
    view = finder.findRequiredView(source, 2131558609, "field 'tv_doctor_title'");
    target.tv_doctor_title = finder.castView(view, 2131558609, "field 'tv_doctor_title'");
    view = finder.findRequiredView(source, 2131558605, "field 'tv_doctor_name'");
    target.tv_doctor_name = finder.castView(view, 2131558605, "field 'tv_doctor_name'");
    view = finder.findRequiredView(source, 2131559039, "field 'iv_doctor_department'");
    target.iv_doctor_department = finder.castView(view, 2131559039, "field 'iv_doctor_department'");
    // The activity toggles ll_proposal and the views after it, up to tv_evaluate_content, through
    // its suggestion and evaluation logic. They must all still exist in the layout even for orders
    // that never show them, because every lookup here is required.
    view = finder.findRequiredView(source, 2131558519, "field 'll_proposal'");
    target.ll_proposal = finder.castView(view, 2131558519, "field 'll_proposal'");
    view = finder.findRequiredView(source, 2131558520, "field 'll_title'");
    target.ll_title = finder.castView(view, 2131558520, "field 'll_title'");
    view = finder.findRequiredView(source, 2131558521, "field 'tv_suggest_number'");
    target.tv_suggest_number = finder.castView(view, 2131558521, "field 'tv_suggest_number'");
    view = finder.findRequiredView(source, 2131558522, "field 'tv_all_time'");
    target.tv_all_time = finder.castView(view, 2131558522, "field 'tv_all_time'");
    view = finder.findRequiredView(source, 2131558523, "field 'rl_result'");
    target.rl_result = finder.castView(view, 2131558523, "field 'rl_result'");
    view = finder.findRequiredView(source, 2131558528, "field 'diagnosis_result_content'");
    target.diagnosis_result_content = finder.castView(view, 2131558528, "field 'diagnosis_result_content'");
    view = finder.findRequiredView(source, 2131558529, "field 'rl_advide'");
    target.rl_advide = finder.castView(view, 2131558529, "field 'rl_advide'");
    view = finder.findRequiredView(source, 2131558534, "field 'diagnosis_advice_content'");
    target.diagnosis_advice_content = finder.castView(view, 2131558534, "field 'diagnosis_advice_content'");
    view = finder.findRequiredView(source, 2131558535, "field 'll_customer_service_change'");
    target.ll_customer_service_change = finder.castView(view, 2131558535, "field 'll_customer_service_change'");
    view = finder.findRequiredView(source, 2131558536, "field 'tv_customer_service_change'");
    target.tv_customer_service_change = finder.castView(view, 2131558536, "field 'tv_customer_service_change'");
    view = finder.findRequiredView(source, 2131558538, "field 'tv_talk_head'");
    target.tv_talk_head = finder.castView(view, 2131558538, "field 'tv_talk_head'");
    view = finder.findRequiredView(source, 2131558539, "field 'll_check_talk'");
    target.ll_check_talk = finder.castView(view, 2131558539, "field 'll_check_talk'");
    view = finder.findRequiredView(source, 2131558542, "field 'll_not_evaluate'");
    target.ll_not_evaluate = finder.castView(view, 2131558542, "field 'll_not_evaluate'");
    view = finder.findRequiredView(source, 2131558543, "field 'btn_go_evaluate'");
    target.btn_go_evaluate = finder.castView(view, 2131558543, "field 'btn_go_evaluate'");
    view = finder.findRequiredView(source, 2131558544, "field 'll_have_evaluate'");
    target.ll_have_evaluate = finder.castView(view, 2131558544, "field 'll_have_evaluate'");
    view = finder.findRequiredView(source, 2131558545, "field 'iv_evaluate_type'");
    target.iv_evaluate_type = finder.castView(view, 2131558545, "field 'iv_evaluate_type'");
    view = finder.findRequiredView(source, 2131558546, "field 'tv_evaluate_type'");
    target.tv_evaluate_type = finder.castView(view, 2131558546, "field 'tv_evaluate_type'");
    view = finder.findRequiredView(source, 2131558547, "field 'tv_evaluate_content'");
    target.tv_evaluate_content = finder.castView(view, 2131558547, "field 'tv_evaluate_content'");
    view = finder.findRequiredView(source, 2131558548, "field 'tv_more_tool_title'");
    target.tv_more_tool_title = finder.castView(view, 2131558548, "field 'tv_more_tool_title'");
    // At most one of the three bottom-button containers bound from here on is visible at a time,
    // but binding ignores that and looks up all three unconditionally.
    view = finder.findRequiredView(source, 2131558506, "field 'll_diagnosis_bottom_btn'");
    target.ll_diagnosis_bottom_btn = finder.castView(view, 2131558506, "field 'll_diagnosis_bottom_btn'");
    view = finder.findRequiredView(source, 2131558507, "field 'tv_diagnosis_referral'");
    target.tv_diagnosis_referral = finder.castView(view, 2131558507, "field 'tv_diagnosis_referral'");
    view = finder.findRequiredView(source, 2131558509, "field 'tv_diagnosis_change_doctor'");
    target.tv_diagnosis_change_doctor = finder.castView(view, 2131558509, "field 'tv_diagnosis_change_doctor'");
    view = finder.findRequiredView(source, 2131558510, "field 'll_named_diagnosis_bottom_btn'");
    target.ll_named_diagnosis_bottom_btn = finder.castView(view, 2131558510, "field 'll_named_diagnosis_bottom_btn'");
    view = finder.findRequiredView(source, 2131558511, "field 'tv_named_referral'");
    target.tv_named_referral = finder.castView(view, 2131558511, "field 'tv_named_referral'");
    view = finder.findRequiredView(source, 2131558512, "field 'll_customer_service_bottom_btn'");
    target.ll_customer_service_bottom_btn = finder.castView(view, 2131558512, "field 'll_customer_service_bottom_btn'");
    view = finder.findRequiredView(source, 2131558513, "field 'tv_check_new_predianosis'");
    target.tv_check_new_predianosis = finder.castView(view, 2131558513, "field 'tv_check_new_predianosis'");
  }

  /**
   * Releases the view references so the views of a destroyed activity can be collected. The
   * activity calls this through ButterKnife.unbind in onDestroy, and after that any code touching
   * these fields sees null.
   */
  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, in the same order. A field added to bind without a
    // matching line here keeps its view referenced after unbind.
    target.leftBtn = null;
    target.left_text = null;
    target.right_layout = null;
    target.right_text = null;
    target.tvHeadTitle = null;
    target.rl_content = null;
    target.lv_more_tool = null;
    target.listviewStatusView = null;
    target.ll_refund = null;
    target.iv_refund_status = null;
    target.tv_refund_status = null;
    target.tv_refund_status_content = null;
    target.ll_doctor_info = null;
    target.iv_doctor_portrait = null;
    target.iv_play_btn = null;
    target.tv_city = null;
    target.iv_location_mark = null;
    target.tv_hospital = null;
    target.tv_face_to_face_btn = null;
    target.tv_doctor_title = null;
    target.tv_doctor_name = null;
    target.iv_doctor_department = null;
    target.ll_proposal = null;
    target.ll_title = null;
    target.tv_suggest_number = null;
    target.tv_all_time = null;
    target.rl_result = null;
    target.diagnosis_result_content = null;
    target.rl_advide = null;
    target.diagnosis_advice_content = null;
    target.ll_customer_service_change = null;
    target.tv_customer_service_change = null;
    target.tv_talk_head = null;
    target.ll_check_talk = null;
    target.ll_not_evaluate = null;
    target.btn_go_evaluate = null;
    target.ll_have_evaluate = null;
    target.iv_evaluate_type = null;
    target.tv_evaluate_type = null;
    target.tv_evaluate_content = null;
    target.tv_more_tool_title = null;
    target.ll_diagnosis_bottom_btn = null;
    target.tv_diagnosis_referral = null;
    target.tv_diagnosis_change_doctor = null;
    target.ll_named_diagnosis_bottom_btn = null;
    target.tv_named_referral = null;
    target.ll_customer_service_bottom_btn = null;
    target.tv_check_new_predianosis = null;
  }
}
