/*
 * Connects a WaitingFragment to its inflated layout: bind looks up each view by resource id, casts
 * it into the matching fragment field and attaches click listeners that call back into the
 * fragment, and unbind clears those fields again. The ten doctor card layouts share one click
 * handler, showDoctorCard, which receives the clicked card. The two action texts are wired to
 * stillWait and tomorrowCome without keeping a field. bind must run after the layout has been
 * inflated and before any bound field is read.
 */
package com.calrevan.client.ui.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevan.client.R;

/**
 * Writing straight into the fragment's fields works because this binder sits in the fragment's
 * package and those fields are package-visible; the type bound also admits subclasses of
 * WaitingFragment.
 */
public class WaitingFragment$$ViewBinder<T extends WaitingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that finder searches. Each required lookup fails with the quoted
   * description when the id is absent, so a layout missing any of these ids stops binding instead
   * of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'iv_scan'");
    target.iv_scan = finder.castView(view, R.id.iv_scan, "field 'iv_scan'");
    // The description names both a field and a method because this one view fills rl_doc1 and is
    // also the click target for showDoctorCard.
    view = finder.findRequiredView(source, R.id.rl_doc1, "field 'rl_doc1' and method 'showDoctorCard'");
    target.rl_doc1 = finder.castView(view, R.id.rl_doc1, "field 'rl_doc1'");
    // DebouncingOnClickListener drops clicks that arrive before the first one has been handled on
    // the main thread, so a fast double tap opens a single card popup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          // castParam turns the clicked View into the RelativeLayout that showDoctorCard takes;
          // that same view is later the key the fragment uses to look up the card's doctor.
          target.showDoctorCard(
            finder.<RelativeLayout>castParam(v, "doClick", 0, "showDoctorCard", 0)
          );
        }
      });
    // rl_doc2 through rl_doc10 repeat the rl_doc1 pattern, so every card click ends in the same
    // showDoctorCard call with its own view.
    view = finder.findRequiredView(source, R.id.rl_doc2, "field 'rl_doc2' and method 'showDoctorCard'");
    target.rl_doc2 = finder.castView(view, R.id.rl_doc2, "field 'rl_doc2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showDoctorCard(
            finder.<RelativeLayout>castParam(v, "doClick", 0, "showDoctorCard", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rl_doc3, "field 'rl_doc3' and method 'showDoctorCard'");
    target.rl_doc3 = finder.castView(view, R.id.rl_doc3, "field 'rl_doc3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showDoctorCard(
            finder.<RelativeLayout>castParam(v, "doClick", 0, "showDoctorCard", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rl_doc4, "field 'rl_doc4' and method 'showDoctorCard'");
    target.rl_doc4 = finder.castView(view, R.id.rl_doc4, "field 'rl_doc4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showDoctorCard(
            finder.<RelativeLayout>castParam(v, "doClick", 0, "showDoctorCard", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rl_doc5, "field 'rl_doc5' and method 'showDoctorCard'");
    target.rl_doc5 = finder.castView(view, R.id.rl_doc5, "field 'rl_doc5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showDoctorCard(
            finder.<RelativeLayout>castParam(v, "doClick", 0, "showDoctorCard", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rl_doc6, "field 'rl_doc6' and method 'showDoctorCard'");
    target.rl_doc6 = finder.castView(view, R.id.rl_doc6, "field 'rl_doc6'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showDoctorCard(
            finder.<RelativeLayout>castParam(v, "doClick", 0, "showDoctorCard", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rl_doc7, "field 'rl_doc7' and method 'showDoctorCard'");
    target.rl_doc7 = finder.castView(view, R.id.rl_doc7, "field 'rl_doc7'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showDoctorCard(
            finder.<RelativeLayout>castParam(v, "doClick", 0, "showDoctorCard", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rl_doc8, "field 'rl_doc8' and method 'showDoctorCard'");
    target.rl_doc8 = finder.castView(view, R.id.rl_doc8, "field 'rl_doc8'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showDoctorCard(
            finder.<RelativeLayout>castParam(v, "doClick", 0, "showDoctorCard", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rl_doc9, "field 'rl_doc9' and method 'showDoctorCard'");
    target.rl_doc9 = finder.castView(view, R.id.rl_doc9, "field 'rl_doc9'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showDoctorCard(
            finder.<RelativeLayout>castParam(v, "doClick", 0, "showDoctorCard", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rl_doc10, "field 'rl_doc10' and method 'showDoctorCard'");
    target.rl_doc10 = finder.castView(view, R.id.rl_doc10, "field 'rl_doc10'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showDoctorCard(
            finder.<RelativeLayout>castParam(v, "doClick", 0, "showDoctorCard", 0)
          );
        }
      });
    // These views are only looked up and stored, with no listener attached.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.rl_operation, "field 'rl_operation'");
    target.rl_operation = finder.castView(view, R.id.rl_operation, "field 'rl_operation'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    view = finder.findRequiredView(source, R.id.tv7, "field 'tv7'");
    target.tv7 = finder.castView(view, R.id.tv7, "field 'tv7'");
    // Action-only binding: the view is required but not stored, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_still_wait, "method 'stillWait'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.stillWait();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tomorrow_come, "method 'tomorrowCome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.tomorrowCome();
        }
      });
  }

  /**
   * Nulls every stored field so the fragment holds no views after its view is torn down; the click
   * listeners stay on the views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    target.iv_scan = null;
    target.rl_doc1 = null;
    target.rl_doc2 = null;
    target.rl_doc3 = null;
    target.rl_doc4 = null;
    target.rl_doc5 = null;
    target.rl_doc6 = null;
    target.rl_doc7 = null;
    target.rl_doc8 = null;
    target.rl_doc9 = null;
    target.rl_doc10 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.rl_content = null;
    target.iv_bg = null;
    target.rl_operation = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
  }
}
