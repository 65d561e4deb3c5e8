/*
 * Connects a HistoricalServiceFragmentActivity's view fields and handlers to its layout. bind
 * looks up each id in the source, casts the view into its field and attaches listeners, and unbind
 * clears those fields. Five views send their clicks to the one target.onClick, so that method has
 * to tell them apart by the view it receives. ViewPager scrolling and page selection go to
 * whenPageScrolled and whenViewPageSelected, and scroll-state changes are ignored.
 */
package com.calrevan.client.ui.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Because this class writes the target's fields directly, every bound field on the activity must
 * be visible from this package and must not be private.
 */
public class HistoricalServiceFragmentActivity$$ViewBinder<T extends HistoricalServiceFragmentActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field or method
    // in that error.
    view = finder.findRequiredView(source, 2131558655, "field 'left_text'");
    target.left_text = finder.castView(view, 2131558655, "field 'left_text'");
    view = finder.findRequiredView(source, 2131558656, "field 'common_title_name'");
    target.common_title_name = finder.castView(view, 2131558656, "field 'common_title_name'");
    // This view fills a field and also takes a click handler, so the listener is attached to the
    // same view that was just cast.
    view = finder.findRequiredView(source, 2131559248, "field 'rl_pre_diagnosis' and method 'onClick'");
    target.rl_pre_diagnosis = finder.castView(view, 2131559248, "field 'rl_pre_diagnosis'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, which stops double taps from calling onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131559249, "field 'tv_pre_diagnosis'");
    target.tv_pre_diagnosis = finder.castView(view, 2131559249, "field 'tv_pre_diagnosis'");
    view = finder.findRequiredView(source, 2131559250, "field 'iv_pre_diagnosis_point'");
    target.iv_pre_diagnosis_point = finder.castView(view, 2131559250, "field 'iv_pre_diagnosis_point'");
    view = finder.findRequiredView(source, 2131559252, "field 'tv_face_to_face'");
    target.tv_face_to_face = finder.castView(view, 2131559252, "field 'tv_face_to_face'");
    view = finder.findRequiredView(source, 2131559253, "field 'iv_face_to_face_point'");
    target.iv_face_to_face_point = finder.castView(view, 2131559253, "field 'iv_face_to_face_point'");
    view = finder.findRequiredView(source, 2131559255, "field 'tv_physical'");
    target.tv_physical = finder.castView(view, 2131559255, "field 'tv_physical'");
    view = finder.findRequiredView(source, 2131559256, "field 'iv_physical_point'");
    target.iv_physical_point = finder.castView(view, 2131559256, "field 'iv_physical_point'");
    view = finder.findRequiredView(source, 2131559258, "field 'tv_customer_service'");
    target.tv_customer_service = finder.castView(view, 2131559258, "field 'tv_customer_service'");
    view = finder.findRequiredView(source, 2131559259, "field 'iv_customer_service_point'");
    target.iv_customer_service_point = finder.castView(view, 2131559259, "field 'iv_customer_service_point'");
    view = finder.findRequiredView(source, 2131559260, "field 'tv_indicator_line'");
    target.tv_indicator_line = finder.castView(view, 2131559260, "field 'tv_indicator_line'");
    // The one pager view feeds both page callbacks, and its description text lists both of them.
    view = finder.findRequiredView(source, 2131559261, "field 'vp_content', method 'whenPageScrolled', and method 'whenViewPageSelected'");
    target.vp_content = finder.castView(view, 2131559261, "field 'vp_content'");
    ((ViewPager) view).setOnPageChangeListener(
      new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(
          int p0,
          float p1,
          int p2
        ) {
          target.whenPageScrolled(p0, p1, p2);
        }
        @Override
        public void onPageSelected(
          int p0
        ) {
          target.whenViewPageSelected(p0);
        }
        // Scroll-state changes have no handler on the target, so this body stays empty on purpose.
        @Override
        public void onPageScrollStateChanged(
          int p0
        ) {
        }
      });
    // The views from here to the end of bind are looked up only for clicks, so they have no field
    // and unbind does not touch them.
    view = finder.findRequiredView(source, 2131559251, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131559257, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131559254, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131558654, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here. The click and page listeners stay on the views and still
   * point at the target.
   */
  @Override
  public void unbind(T target) {
    target.left_text = null;
    target.common_title_name = null;
    target.rl_pre_diagnosis = null;
    target.tv_pre_diagnosis = null;
    target.iv_pre_diagnosis_point = null;
    target.tv_face_to_face = null;
    target.iv_face_to_face_point = null;
    target.tv_physical = null;
    target.iv_physical_point = null;
    target.tv_customer_service = null;
    target.iv_customer_service_point = null;
    target.tv_indicator_line = null;
    target.vp_content = null;
  }
}
