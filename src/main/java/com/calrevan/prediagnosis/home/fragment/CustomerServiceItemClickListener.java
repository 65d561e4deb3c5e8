/*
 * Forwards a tapped row's position to openOrderDetail of the held fragment. Instances come only
 * from the static create factory, because the constructor is private.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CustomerServiceItemClickListener implements AdapterView.OnItemClickListener
{
  private final HistoricalCustomerServiceFragment fragment;

  private CustomerServiceItemClickListener(HistoricalCustomerServiceFragment fragment)
  {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(HistoricalCustomerServiceFragment fragment)
  {
    return new CustomerServiceItemClickListener(fragment);
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The adapter position is passed on unchanged, and the row view and id are ignored.
    fragment.openOrderDetail(position);
  }
}
