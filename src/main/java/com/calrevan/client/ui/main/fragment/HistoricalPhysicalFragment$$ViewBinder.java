/*
 * Connects a HistoricalPhysicalFragment to its inflated layout. bind looks up each required view
 * by id in source and casts it into the matching target field. It also wires listeners: taps on
 * list rows go to target.onItemClick, and clicks on the filter bar and the request button go to
 * target.whenClick. unbind clears the same five fields, so bind must have run before any of them
 * is read.
 */
package com.calrevan.client.ui.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevan.client.R;

public class HistoricalPhysicalFragment$$ViewBinder<T extends HistoricalPhysicalFragment> implements ViewBinder<T> {
  @Override
  public void bind( final Finder finder, final T target, Object source ) {
    View view;
    // The description strings name the field and method that need this view; findRequiredView puts
    // them in its failure message when the id is absent, so the layout must contain every id bound
    // here.
    view = (View) finder.findRequiredView( source, R.id.plv_list, "field 'plv_list' and method 'onItemClick'" );
    target.plv_list = finder.castView( view, R.id.plv_list, "field 'plv_list'" );
    ( (AdapterView<?>) view ).setOnItemClickListener( new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onItemClick( p0, p1, p2, p3 );
      }
    } );
    target.lv_status_view = finder.castView( (View) finder.findRequiredView( source, R.id.lv_status_view, "field 'lv_status_view'" ), R.id.lv_status_view, "field 'lv_status_view'" );
    target.rl_no_data_layout = finder.castView( (View) finder.findRequiredView( source, R.id.rl_no_data_layout, "field 'rl_no_data_layout'" ), R.id.rl_no_data_layout, "field 'rl_no_data_layout'" );
    view = (View) finder.findRequiredView( source, R.id.rl_filtrate_bar, "field 'rl_filtrate_bar' and method 'whenClick'" );
    target.rl_filtrate_bar = finder.castView( view, R.id.rl_filtrate_bar, "field 'rl_filtrate_bar'" );
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a double
    // tap on the filter bar does not open two popups.
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.whenClick( p0 );
      }
    } );
    target.tv_selected_object = finder.castView( (View) finder.findRequiredView( source, R.id.tv_selected_object, "field 'tv_selected_object'" ), R.id.tv_selected_object, "field 'tv_selected_object'" );
    // The request button is bound only for its click and has no field, which is why unbind leaves
    // it out.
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
