/*
 * Copies view references from the evaluation screen's layout into the matching fields of
 * PrediagnosisEvaluateActivity, and clears those fields again. The activity's
 * ButterKnife.bind(this) in onCreate leads to bind, and ButterKnife.unbind(this) in onDestroy
 * leads to unbind. Each field assigned here must exist in the activity, with the same name and a
 * view type that fits the cast. The fields must not be private, so that this class in the same
 * package can write them.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevan.client.R;

/**
 * The generic bound lets one binder serve PrediagnosisEvaluateActivity and any subclass, writing
 * the same fields on each.
 */
public class PrediagnosisEvaluateActivity$$ViewBinder<T extends PrediagnosisEvaluateActivity> implements ViewBinder<T> {
  /**
   * Looks up each view by its resource id in source and stores it on target. The quoted text names
   * the field in the error ButterKnife reports when a required view is absent from the layout, so
   * each lookup fails loudly rather than leaving a field null.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    // castView turns the found View into the field's declared type, so the field type and the
    // layout element must agree.
    target.leftBtn = finder.castView((View) finder.findRequiredView(source, R.id.top_back_layout, "field 'leftBtn'"), R.id.top_back_layout, "field 'leftBtn'");
    target.left_text = finder.castView((View) finder.findRequiredView(source, R.id.top_back_tv, "field 'left_text'"), R.id.top_back_tv, "field 'left_text'");
    target.tvHeadTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_head_title, "field 'tvHeadTitle'"), R.id.tv_head_title, "field 'tvHeadTitle'");
    target.doctor_img = finder.castView((View) finder.findRequiredView(source, R.id.asu_iv_doctor_face, "field 'doctor_img'"), R.id.asu_iv_doctor_face, "field 'doctor_img'");
    target.doctor_name = finder.castView((View) finder.findRequiredView(source, R.id.asu_tv_doctor_name, "field 'doctor_name'"), R.id.asu_tv_doctor_name, "field 'doctor_name'");
    target.doctor_department = finder.castView((View) finder.findRequiredView(source, R.id.asu_iv_doctor_department, "field 'doctor_department'"), R.id.asu_iv_doctor_department, "field 'doctor_department'");
    target.doctor_title = finder.castView((View) finder.findRequiredView(source, R.id.asu_tv_doctor_title, "field 'doctor_title'"), R.id.asu_tv_doctor_title, "field 'doctor_title'");
    target.doctor_owned_hospital = finder.castView((View) finder.findRequiredView(source, R.id.asu_tv_doctor_hospital_contain, "field 'doctor_owned_hospital'"), R.id.asu_tv_doctor_hospital_contain, "field 'doctor_owned_hospital'");
    target.iv_good_evaluate = finder.castView((View) finder.findRequiredView(source, R.id.iv_good_evaluate, "field 'iv_good_evaluate'"), R.id.iv_good_evaluate, "field 'iv_good_evaluate'");
    target.tv_good_evaluate = finder.castView((View) finder.findRequiredView(source, R.id.tv_good_evaluate, "field 'tv_good_evaluate'"), R.id.tv_good_evaluate, "field 'tv_good_evaluate'");
    target.iv_bad_evaluate = finder.castView((View) finder.findRequiredView(source, R.id.iv_bad_evaluate, "field 'iv_bad_evaluate'"), R.id.iv_bad_evaluate, "field 'iv_bad_evaluate'");
    target.tv_bad_evaluate = finder.castView((View) finder.findRequiredView(source, R.id.tv_bad_evaluate, "field 'tv_bad_evaluate'"), R.id.tv_bad_evaluate, "field 'tv_bad_evaluate'");
    target.say_sth_evaluating = finder.castView((View) finder.findRequiredView(source, R.id.say_sth_evaluating, "field 'say_sth_evaluating'"), R.id.say_sth_evaluating, "field 'say_sth_evaluating'");
    target.submitBtn = finder.castView((View) finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'"), R.id.submit_btn, "field 'submitBtn'");
  }

  /**
   * Sets every bound field back to null, so the activity stops holding views after it is
   * destroyed; it must list the same fields bind sets.
   */
  @Override public void unbind(T target) {
    target.leftBtn = null;
    target.left_text = null;
    target.tvHeadTitle = null;
    target.doctor_img = null;
    target.doctor_name = null;
    target.doctor_department = null;
    target.doctor_title = null;
    target.doctor_owned_hospital = null;
    target.iv_good_evaluate = null;
    target.tv_good_evaluate = null;
    target.iv_bad_evaluate = null;
    target.tv_bad_evaluate = null;
    target.say_sth_evaluating = null;
    target.submitBtn = null;
  }
}
