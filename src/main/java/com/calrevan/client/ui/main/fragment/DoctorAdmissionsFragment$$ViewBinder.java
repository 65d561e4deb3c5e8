/*
 * Connects DoctorAdmissionsFragment's five annotated views and its enterDiagnosis method to a view
 * tree. bind looks up the tip, head image, name, title and hospital views by id, failing if any
 * required id is absent, and sends clicks on the enter-diagnosis container through a debouncing
 * listener to enterDiagnosis. unbind sets the five view fields to null but does not remove the
 * click listener from the container.
 */
package com.calrevan.client.ui.main.fragment;

import android.view.View;

import com.calrevan.client.R;

public class DoctorAdmissionsFragment$$ViewBinder<T extends DoctorAdmissionsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital'");
    target.tv_hospital = finder.castView(view, R.id.tv_hospital, "field 'tv_hospital'");
    // The click is bound by id as well, so ll_enter_diagnosis must exist in the layout or bind
    // fails here.
    view = finder.findRequiredView(source, R.id.ll_enter_diagnosis, "method 'enterDiagnosis'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.enterDiagnosis();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tv_tip = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_title = null;
    target.tv_hospital = null;
  }
}
