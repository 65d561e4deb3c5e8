/*
 * Connects a HistoricalPrediagnosisFragment to its layout. Each required view is found by id in
 * source and stored in the matching target field, and clicks on the filter bar and the request
 * button are forwarded to target.whenClick. No row listener is wired here because the fragment
 * sets its own on plv_list. unbind nulls the five bound fields.
 */
package com.calrevan.client.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevan.client.R;

public class HistoricalPrediagnosisFragment$$ViewBinder<T extends HistoricalPrediagnosisFragment> implements ViewBinder<T> {
  @Override
  public void bind( final Finder finder, final T target, Object source ) {
    View view;
    // findRequiredView fails with the description text when an id is missing, so the layout must
    // contain every id bound here.
    target.plv_list = finder.castView( (View) finder.findRequiredView( source, R.id.plv_list, "field 'plv_list'" ), R.id.plv_list, "field 'plv_list'" );
    target.lv_status_view = finder.castView( (View) finder.findRequiredView( source, R.id.lv_status_view, "field 'lv_status_view'" ), R.id.lv_status_view, "field 'lv_status_view'" );
    target.rl_no_data_layout = finder.castView( (View) finder.findRequiredView( source, R.id.rl_no_data_layout, "field 'rl_no_data_layout'" ), R.id.rl_no_data_layout, "field 'rl_no_data_layout'" );
    view = (View) finder.findRequiredView( source, R.id.rl_filtrate_bar, "field 'rl_filtrate_bar' and method 'whenClick'" );
    target.rl_filtrate_bar = finder.castView( view, R.id.rl_filtrate_bar, "field 'rl_filtrate_bar'" );
    // The debouncing listener drops rapid repeated clicks before whenClick runs.
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.whenClick( p0 );
      }
    } );
    target.tv_selected_object = finder.castView( (View) finder.findRequiredView( source, R.id.tv_selected_object, "field 'tv_selected_object'" ), R.id.tv_selected_object, "field 'tv_selected_object'" );
    // The request button has only a click listener and no field, so unbind has nothing to clear
    // for it.
    view = (View) finder.findRequiredView( source, R.id.btn_service_service_request, "method 'whenClick'" );
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.whenClick( p0 );
      }
    } );
  }

  @Override
  public void unbind( T target ) {
    target.plv_list = null;
    target.lv_status_view = null;
    target.rl_no_data_layout = null;
    target.rl_filtrate_bar = null;
    target.tv_selected_object = null;
  }
}
